/*
 * Routes a one-argument callback to one of many unrelated handlers chosen by caseIndex, with
 * instance as the captured receiver and parameter as the callback argument. Each case casts both
 * values to the types it needs, so a mismatched pair fails with ClassCastException only when
 * invoked. The cases cover screen updates, listener fan-out, cleanup of shared registries, a raw
 * SQL lookup, and text rendering of projections and descriptors. Cases that compute a value return
 * it directly, and every other case falls through to the final Unit.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.url_shortener.data.model.UrlData
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.fragments.ShortenerFragment
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class SwitchFunction(@JvmField val instance: Any?, @JvmField val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(parameter: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val urlData = parameter as UrlData
                val owner = instance as ShortenerFragment
                // A null success counts as failure, so only an explicit true opens ResultActivity
                // with the data under the "url_data" extra.
                if (urlData.success == true) {
                    val context: Context = owner.requireContext()
                    val intent = Intent(context, ResultActivity::class.java)
                    intent.putExtra("url_data", urlData)
                    owner.startActivity(intent)
                } else {
                    val toast = Toast.makeText(owner.requireContext(), "Failed to process URL", 0)
                    toast.show()
                }
                // The indicator is hidden in both outcomes; 4 is View.INVISIBLE, so the view keeps
                // its layout space.
                owner.progressIndicator.visibility = 4
            }
            1 -> {
                val model = parameter as B5.k
                val controller = instance as B5.j
                val previous = controller.f
                val showDetails = model.a
                val root: ViewGroup = controller.b
                // Switching between the compact and the detailed mode drops both views
                if (previous == null || previous.a != showDetails) {
                    val counterView = controller.d
                    if (counterView != null) {
                        root.removeView(counterView)
                    }
                    controller.d = null
                    val detailsView = controller.e
                    if (detailsView != null) {
                        root.removeView(detailsView)
                    }
                    controller.e = null
                }
                val secondCount = model.c
                val firstCount = model.b
                // In detailed mode the details view is created once and reused; later updates only
                // replace its text.
                if (showDetails) {
                    if (controller.e == null) {
                        val context = root.context
                        val detailsView = B5.b_2(context, B5.i_2(controller, 0), B5.i_2(controller, 1))
                        root.addView(detailsView, ViewGroup.LayoutParams(-1, -1))
                        controller.e = detailsView
                    }
                    val detailsView = controller.e
                    if (detailsView != null) {
                        var text = model.e
                        val firstText = model.d
                        // The text depends on both counts. With b=2 and c=3 it joins d and e
                        // around a blank line; with c=0 only d is shown; with b=0 and c=3 e is
                        // kept unchanged.
                        if (firstCount > 0 && secondCount > 0) {
                            text = com.mbridge.msdk.dycreator.baseview.a_2.i(firstText, "\n\n", text)
                        } else if (secondCount <= 0) {
                            text = firstText
                        }
                        detailsView.d.setText(text)
                    }
                } else {
                    // Default background, replaced below when either count is positive.
                    var background = 2131165417
                    // An empty b() string removes the badge container; otherwise the container is
                    // created on first use and kept.
                    if (model.b().length > 0) {
                        if (controller.d == null) {
                            val context = root.context
                            val badge = AppCompatTextView(context, null)
                            badge.setBackgroundResource(2131165417)
                            badge.setTextSize(12.0f)
                            badge.setTextColor(-16777216)
                            badge.setGravity(17)
                            badge.setElevation(badge.resources.getDimension(2131099842))
                            badge.setOnClickListener(SwitchClickListener(controller, 1))
                            val metrics: DisplayMetrics = root.context.resources.displayMetrics
                            // The badge is square: its side comes from 24 and its four margins
                            // from 8, each passed to K with the display metrics.
                            val size = Q0.f_2.K(24, metrics)
                            val params = ViewGroup.MarginLayoutParams(size, size)
                            val margin = Q0.f_2.K(8, metrics)
                            params.topMargin = margin
                            params.leftMargin = margin
                            params.rightMargin = margin
                            params.bottomMargin = margin
                            val container = b6.i_2(root.context, null, 0)
                            container.addView(badge, params)
                            root.addView(container, -1, -1)
                            controller.d = container
                        }
                    } else {
                        val counterView = controller.d
                        if (counterView != null) {
                            root.removeView(counterView)
                        }
                        controller.d = null
                    }
                    // The badge is the container's first child; the safe cast leaves badge null
                    // when there is no container, so nothing is styled.
                    val badge = controller.d?.getChildAt(0) as? AppCompatTextView
                    if (badge != null) {
                        badge.setText(model.b())
                        // With b=1 and c=4 the first alternative background is used; with b=0 and
                        // c=4 the second; with c=0 the default stays.
                        if (secondCount > 0 && firstCount > 0) {
                            background = 2131165792
                        } else if (secondCount > 0) {
                            background = 2131165791
                        }
                        badge.setBackgroundResource(background)
                    }
                }
                // Stored last so the next call can compare its mode against this one.
                controller.f = model
            }
            2 -> {
                val request = parameter as s5.h_2
                val binder = (instance as A7.g_2).c as B5.h_2
                // The previous f is closed before a new source is attached, so each binder keeps
                // at most one live value in f.
                val subscription = binder.f as B5.c_2?
                subscription?.close()
                val source = (binder.a as B5.e_2).b(request.a, request.b)
                val observer = binder.g as B5.g_2
                source.a.add(observer)
                source.d()
                // The observer is called right away with the source's current e and d, so it does
                // not wait for a later change.
                observer.invoke(source.e, source.d)
                binder.f = B5.c_2(0, source, observer)
            }
            3 -> {
                // The exception itself is ignored; any IOException just sets l.
                parameter as IOException
                (instance as C7.h_2).l = true
            }
            4 -> {
                val cause = parameter as Throwable?
                val completer = instance as G0.n_2
                // A null cause means normal completion, and require throws
                // IllegalArgumentException if b is not yet done.
                if (cause == null) {
                    require(completer.b.isDone())
                } else if (cause is CancellationException) {
                    completer.b.cancel(true)
                } else {
                    // A wrapped cause is preferred over its wrapper; a throwable with no cause is
                    // passed as is.
                    completer.b.k(cause.cause ?: cause)
                }
            }
            5 -> {
                val recyclerView = parameter as RecyclerView
                // A null pool is passed through as is.
                val pool = instance as RecyclerView.RecycledViewPool?
                recyclerView.setRecycledViewPool(pool)
            }
            6 -> {
                // Returning a marker when the element is the collection itself keeps toString from
                // recursing forever; a null element gives "null".
                return if (parameter === (instance as AbstractCollection<*>)) "(this Collection)" else parameter.toString()
            }
            7 -> {
                val string = parameter as String
                val list = instance as ArrayList<String>
                list.add(string)
            }
            8 -> {
                val collection = parameter as MutableList<Any?>
                collection.add(instance)
            }
            9 -> {
                val throwable = parameter as Throwable?
                if (throwable != null) {
                    val state = (instance as X.I_2).g
                    state.j(null, X.k(throwable))
                }
                val store = instance as X.I_2
                // The removal runs whether or not a throwable arrived, holding the shared lock k_2
                // so other users of j_2 see it atomically.
                synchronized(X.I_2.k_2) {
                    X.I_2.j_2.remove(store.b().absolutePath)
                }
            }
            10 -> {
                val event = parameter as K5.p_2
                val repository = instance as a5.b_2
                val set = repository.g.get(event.a()) as Set<String>?
                val keys = set?.toList()
                if (keys != null) {
                    for (key in keys) {
                        repository.f.remove(key)
                        val observers = repository.h.get(key) as V4.D_2?
                        if (observers != null) {
                            val iterator = V4.C_2(observers)
                            while (iterator.hasNext()) {
                                (iterator.next() as Function0<*>).invoke()
                            }
                        }
                    }
                }
            }
            11 -> {
                val entry = parameter as Map.Entry<*, *>
                val names = instance as Collection<Any?>
                val target = entry.value as View
                return names.contains(P.N_2.k(target))
            }
            12 -> {
                val item = parameter as c6.i_2
                val range = instance as d7.d_2<Float>
                // Items are kept only when a returns false for their c value.
                return !range.a(item.c)
            }
            13 -> {
                val key = parameter as String
                val listeners = (instance as e5.a_2).d as ConcurrentLinkedQueue<Function1<String, Any?>>
                // ConcurrentLinkedQueue iteration is weakly consistent, so listeners added or
                // removed during dispatch do not cause ConcurrentModificationException.
                for (listener in listeners) {
                    listener.invoke(key)
                }
            }
            14 -> {
                val key = parameter as String
                val listeners = (instance as e5.b_2).b as ConcurrentLinkedQueue<Function1<String, Any?>>
                for (listener in listeners) {
                    listener.invoke(key)
                }
            }
            15 -> {
                val range = parameter as d7.g_2
                return g7.i_2.T0(instance as CharSequence, range)
            }
            16 -> {
                parameter as Throwable?
                (instance as i7.j<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }
            17 -> {
                val projection = parameter as e7.q_2
                val variance = projection.a
                // A null variance is rendered as a star projection.
                if (variance == null) {
                    return "*"
                }
                val argument = projection.b
                val s = (argument as? kotlin.jvm.internal.B_2)?.a(true) ?: argument.toString()
                // Ordinal 0 prints the argument bare; with ordinal 2 and an argument shown as
                // String the result is "out String".
                return when (variance.ordinal) {
                    0 -> s
                    1 -> "in " + s
                    2 -> "out " + s
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            18 -> {
                val route = parameter as String
                val state = instance as l0.s_2
                val existingTokens = state.d
                val collected = ArrayList<Any?>()
                for (value in (state.h.value as Map<*, *>).values) {
                    collected.addAll((value as l0.p_2).b)
                }
                val combined = collected + existingTokens
                // Returns true only if route appears in none of k_2's list, the b tokens of every
                // entry in h, or d. With k_2 holding "home" and route "home", the result is false.
                return !((state.k_2.value as List<Any?>) + combined).contains(route)
            }
            19 -> {
                val pair = parameter as l0.j
                val cache = instance as n0.j
                return P.n_2(2, cache, pair)
            }
            20 -> {
                val db = parameter as p6.b_2
                val rawJsonIds = instance as Set<*>
                // Quotes inside ids are doubled so they stay inside the SQL literals
                val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n "
                    .plus(rawJsonIds.joinToString("', '", "('", "')") { it.toString().replace("'", "''") })
                // An empty argument array is passed because the ids are inlined in the query text;
                // the open cursor goes to the caller, who must close it.
                val c: Cursor = db.b.rawQuery(query, arrayOf<String>())
                return c
            }
            21 -> {
                parameter as Throwable?
                val dispatcher = instance as r7.h_2
                // Runs for both normal and failed completion; the throwable is not inspected.
                dispatcher.b()
            }
            22 -> {
                val other = parameter as s5.j
                val outerInstance = instance as U4.a_2
                return other.a == outerInstance.a
            }
            23 -> {
                val token = parameter as Map<*, *>
                val handler = (instance as E5.f_2).e as Handler
                // The cast rejects a null token, so this never takes the null-token path that
                // would clear every pending callback on the handler.
                handler.removeCallbacksAndMessages(token)
            }
            24 -> {
                val builder = parameter as u7.a_2
                builder.b = emptyList()
            }
            25 -> {
                val builder = parameter as u7.a_2
                // The "type" element is added before "value", which fixes their order in the
                // builder.
                u7.a_2.a(builder, "type", w7.n0_2.b)
                u7.a_2.a(
                    builder,
                    "value",
                    com.bumptech.glide.d_2.e(
                        "kotlinx.serialization.Polymorphic<" + ((instance as s7.e_2).a as kotlin.jvm.internal.e_2).f() + ">",
                        u7.k.k,
                        arrayOf<u7.g_2>(),
                        u7.j.g,
                    ),
                )
                builder.b = emptyList()
            }
            26 -> {
                val index = (parameter as Number).toInt()
                val descriptor = instance as u7.h_2
                // An index outside f or g throws; index 0 yields the first name, a colon, a space
                // and h() of the first element.
                return descriptor.f[index] + ": " + descriptor.g[index].h()
            }
            27 -> {
                val currentView = parameter as View
                // Views that are not D_2 return true and are not recorded; a D_2 view returns
                // false.
                if (currentView !is z5.D_2) {
                    return true
                }
                val path: l5.b_2? = currentView.path
                if (path != null) {
                    (instance as MutableMap<Any, View>).put(path, currentView)
                }
                return false
            }
            28 -> {
                val bitmap = parameter as Bitmap
                val drawable = instance as U5.m_2
                drawable.d = bitmap
                // e is cleared and h set before invalidateSelf, so the redraw it requests sees the
                // new bitmap.
                drawable.e = null
                drawable.h = true
                drawable.invalidateSelf()
            }
            else -> {
                val value = (parameter as Number).toLong()
                // Clamp the value to the Int range
                val high = value shr 31
                // A long fits in Int exactly when shifting it right by 31 bits gives 0 or -1.
                // Tracing 3000000000: the shift gives 1, so the value becomes Int.MAX_VALUE, while
                // -5 shifts to -1 and stays -5.
                val columns = if (high != 0L && high != -1L) {
                    if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    value.toInt()
                }
                (instance as z5.n_2).setColumnCount(columns)
            }
        }
        // Every case without its own return produces Unit here.
        return Unit
    }
}
