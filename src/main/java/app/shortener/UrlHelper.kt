/*
 * Groups several unrelated jobs behind one untyped target whose kind tag records what it holds.
 * The secondary constructors fix the kind for a RenderScript, a live data or a file stream. Each
 * instance method casts target to the type it expects, so it works only on an instance built with
 * the matching kind, and the cast throws otherwise. The companion helpers style views and flip
 * bitmaps without touching target.
 */
package app.shortener

import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import com.jalrovex.url_shortener.data.model.UrlData
import java.io.FileInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

// What target holds depends on kind: 0 a live data for service results, 5 a wrapped file stream,
// 6 a class to allocate, 8 a RenderScript, anything else a no-args constructor.
class UrlHelper(val target: Any?, val kind: Int) : d8.g_2<Any?>, e5.f_2<Any?>, z3.l_2<Any?> {

    constructor(renderScript: RenderScript) : this(renderScript, 8)

    constructor(key: String, result: androidx.lifecycle.F_2<UrlData>, repository: UrlRepository) : this(result, 0)

    constructor(stream: FileInputStream) : this(y7.k(stream, g7.a_2.a), 5)

    companion object {
        @JvmStatic
        fun applyBorderElevation(view: View, resolver: k6.h_2, border: v6.A1_2?) {
            // A view of type z5.g_2 handles its own border through g, so the elevation logic below
            // is skipped for it.
            if (view is z5.g_2) {
                view.g(view, resolver, border)
                return
            }
            // Elevation comes from a dimension resource only when a border exists, Q0.f_2.B0
            // returns false for it, its c value resolves to true and its d is null; otherwise
            // elevation is reset to zero.
            view.elevation = if (border != null && !Q0.f_2.B0(border) && (border.c.a(resolver) as Boolean) && border.d == null)
                view.resources.getDimension(2131099842) else 0.0f
        }

        @JvmStatic
        fun applySeparatorStyle(separator: z5.A_2, style: v6.e6_2?, resolver: k6.h_2) {
            // Without a style the separator gets a fixed default color and a horizontal
            // orientation; with a style, both values are resolved through the resolver.
            if (style == null) {
                separator.setDividerColor(335544320)
                separator.setHorizontal(true)
            } else {
                separator.setDividerColor((style.a.a(resolver) as Number).toInt())
                separator.setHorizontal((style.b.a(resolver) as v6.d6_2) == v6.d6_2.HORIZONTAL)
            }
        }

        @JvmStatic
        fun mirror(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            // Scaling x by -1 flips the image left to right; createBitmap applies this matrix over
            // the full width and height without filtering.
            matrix.preScale(-1.0f, 1.0f)
            val mirrored: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            mirrored.density = 160
            return mirrored
        }
    }

    override fun c(value: e5.g_2) {
        (target as j5.a_2).javaClass
    }

    override fun construct(): Any? {
        val value = target
        // Kind 6 treats target as a Class and hands it to z3.t_2.a.a; every other kind treats
        // target as a no-argument Constructor.
        when (kind) {
            6 -> {
                val clazz = value as Class<*>
                try {
                    return z3.t_2.a.a(clazz)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + clazz
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
            else -> {
                val constructor = value as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + B3.c_2.b(constructor)
                            + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause is wrapped instead of the reflection exception, so callers see the
                    // constructor's own failure.
                    throw RuntimeException("Failed to invoke constructor '" + B3.c_2.b(constructor)
                            + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    B3.c_2.a
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e)
                }
            }
        }
    }

    override fun d(value: Any?) {
        if ((value as Long?) != null) {
            (target as j5.a_2).javaClass
        }
    }

    // RenderScript blurs at most radius 25; larger radii blur a downscaled copy instead.
    fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        // Radius 0 returns the input bitmap itself, not a copy.
        if (radius == 0) {
            return bitmap
        }
        var blurRadius = radius
        val scale: Float
        // For radius 50, scale is 2.0 and the radius is capped at 25, so a 200 by 100 bitmap is
        // blurred as a 100 by 50 copy and is returned at that smaller size.
        if (blurRadius > 25) {
            scale = blurRadius * 1.0f / 25
            blurRadius = 25
        } else {
            scale = 1.0f
        }
        val result: Bitmap = if (scale == 1.0f) {
            bitmap.copy(bitmap.config, false)
        } else {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width / scale).toInt(), (bitmap.height / scale).toInt(), false)
        }
        val renderScript = target as RenderScript
        val input = Allocation.createFromBitmap(renderScript, result)
        val output = Allocation.createTyped(renderScript, input.type)
        val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        script.setRadius(blurRadius.toFloat())
        script.setInput(input)
        script.forEach(output)
        // The blurred pixels are copied back before the allocations and the script are destroyed,
        // because they are released together.
        output.copyTo(result)
        input.destroy()
        output.destroy()
        script.destroy()
        return result
    }

    override fun k(call: d8.d_2<Any?>, error: Throwable) {
        // Posts a UrlData built from fixed arguments to the live data held as target, the same
        // value that x posts.
        val data = UrlData(null, null, null, null, false, 95)
        (target as androidx.lifecycle.F_2<UrlData>).j(data)
    }

    override fun x(call: d8.d_2<Any?>, response: d8.O_2<Any?>) {
        // When response.a.h() returns true, response.b is first passed to A.j.o; both branches
        // then post the same fixed UrlData.
        val successful = response.a.h()
        val liveData = target as androidx.lifecycle.F_2<UrlData>
        if (successful) {
            A.j.o(response.b)
            liveData.j(UrlData(null, null, null, null, false, 95))
        } else {
            liveData.j(UrlData(null, null, null, null, false, 95))
        }
    }
}
