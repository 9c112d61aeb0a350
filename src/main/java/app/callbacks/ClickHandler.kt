/*
 * Routes clicks from many views through one View.OnClickListener, with the branch picked by the
 * kind given to the constructor. Each branch casts target to the type it expects, so a target of
 * the wrong type throws ClassCastException at click time. Some branches change state on the target
 * directly. Others pass the target and the clicked view to a static method of another class. Kind
 * 14, and every kind not matched, closes an activity. The class keeps no state between clicks
 * beyond its two fields.
 */
package app.callbacks

import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.w_2
import actions.MenuActionListener
import binding.BindingContext
import com.chartboost.sdk.impl.o5_2
import com.google.android.material.datepicker.u_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.google.android.material.textfield.s_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.O6_2
import com.inmobi.media.k2_2
import com.inmobi.media.o8
import com.jalrovex.url_shortener.ui.activities.AboutActivity
import com.jalrovex.url_shortener.MainActivity
import com.jalrovex.url_shortener.ui.activities.ResultActivity
import com.jalrovex.url_shortener.ui.fragments.MenuFragment
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import items.MenuItemSpec
import menus.MenuSpec
import popup.PopupMenuHost
import selector.SelectorView
import state.StateView
import state.ViewState
import util.ViewUtils

internal class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Buying starts only when the fragment sits in a MainActivity; a detached fragment, or
            // one hosted by another activity, makes the click do nothing.
            0 -> (target as MenuFragment).let { fragment ->
                (fragment.activity as? MainActivity)?.purchaseRemoveAds()
            }

            1 -> (target as StateView).let { stateView ->
                val holder = stateView.stateHolder
                // Builds a new state from the current one with only isLoading changed; the
                // holder's value must already be a ViewState or the cast throws.
                holder.update((holder.value as ViewState).copy(isLoading = true))
            }

            2 -> (target as SelectorView).let { selector ->
                val decoration = selector.decoration
                if (decoration != null) {
                    ViewUtils.attach(selector, decoration)
                }
                val popup = selector.popup
                // Selects the first item after any header before showing, so the list does not
                // reopen at its old position.
                popup.listView?.setSelectionAfterHeaderView()
                popup.show()
            }

            3 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            4 -> (target as u_2).let { picker ->
                picker.B.isEnabled = picker.d().M()
                picker.z.toggle()
                // Any value other than 1 becomes 1, and 1 becomes 0.
                picker.o = if (picker.o == 1) 0 else 1
                picker.h(picker.z)
                picker.g()
            }

            5 -> (target as c_2).let { delegate ->
                val editText = delegate.i
                // With no field attached the click does nothing, and q() is not called either.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }

            6 -> (target as i_2).u()
            7 -> (target as s_2).let { toggle ->

                var selection: Int
                toggle.f?.let { editText ->
                    selection = editText.selectionEnd
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        toggle.f.transformationMethod = null

                    } else {
                        toggle.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (selection >= 0) {
                        toggle.f.setSelection(selection)
                    }
                    toggle.q()
                }
            }

            8 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            9 -> O6_2.a(target as O6_2, view)
            10 -> k2_2.a(target as k2_2, view)
            11 -> o8.a(target as o8, view)
            12 -> (target as PopupMenuHost).let { host ->

                val popupMenu = PopupMenu(view!!.context, view, Gravity.BOTTOM or Gravity.LEFT)

                // One menu entry per item of the spec, each with its own click action
                (host.menuData as MenuSpec?)?.let { spec ->
                    val bindingContext = spec.context as BindingContext
                    val owner = bindingContext.owner
                    val menu = popupMenu.menu

                    @Suppress("UNCHECKED_CAST")
                    val items = spec.items as List<MenuItemSpec>
                    for (item in items) {
                        // Taken before add, so it is the zero-based position of the item being
                        // added: the third item gets 2, and its listener receives 2.
                        val size = menu.size()
                        val resolver = bindingContext.resolver
                        // Every item uses group, id and order 0, so entries keep insertion order
                        // and are told apart only by the index passed to their listener.
                        menu.add(
                            0,
                            0,
                            0,
                            item.text.evaluate(resolver) as CharSequence
                        ).setOnMenuItemClickListener(
                            MenuActionListener(owner, item, resolver, spec.anchorView as w_2, size)
                        )
                    }
                }
                // Shown even when menuData is null, in which case the menu is empty.
                popupMenu.show()
            }

            13 -> o5_2.a(target as o5_2, view)
            // Kind 14 closes an AboutActivity; every kind not matched above, including negative
            // ones, closes a ResultActivity target.
            14 -> (target as AboutActivity).let { activity ->
                activity.finish()
            }

            else -> (target as ResultActivity).let { activity ->
                activity.finish()
            }
        }
    }
}
