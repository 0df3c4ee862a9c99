/*
 * Wires a MeFragment's layout into its view fields and two click handlers, and later undoes that
 * wiring. The constructor looks up each required view in the source tree by resource id, casts it
 * to the declared widget type and stores it on the target. It also attaches debounced click
 * listeners that forward taps on the privacy and service agreement views to the target's methods.
 * It keeps the target and both clicked views so unbind can clear the same fields and detach the
 * same listeners. Construct it once with an inflated view, then unbind it once; a second unbind
 * throws.
 */
package com.bridavex.pocket.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavex.pocket.R;
import com.bridavex.pocket.widget.PreferenceRightDetailView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value is what marks the bindings as already released.
     */
    private MeFragment target;

    /**
     * Holds the view that got the privacy-agreement listener, so unbind can remove that listener
     * without another lookup.
     */
    private View view7f09034e;
    /**
     * Holds the view that got the service-agreement listener, for the same reason.
     */
    private View view7f0903eb;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and it names the field from the quoted text in the error; so a missing id
        // fails here rather than later as a null field.
        target.panelUserInfo = Utils.findRequiredViewAsType(source, R.id.panel_user_info, "field 'panelUserInfo'", RelativeLayout.class);
        target.currentHos = Utils.findRequiredViewAsType(source, R.id.tv_current_hospital, "field 'currentHos'", PreferenceRightDetailView.class);
        target.currentPhase = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'currentPhase'", PreferenceRightDetailView.class);
        target.notification = Utils.findRequiredViewAsType(source, R.id.tv_my_notification, "field 'notification'", PreferenceRightDetailView.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.item_my_settings, "field 'settings'", PreferenceRightDetailView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.item_my_share, "field 'share'", PreferenceRightDetailView.class);
        target.luntan = Utils.findRequiredViewAsType(source, R.id.tv_my_luntan, "field 'luntan'", PreferenceRightDetailView.class);
        target.tvMyQueue = Utils.findRequiredViewAsType(source, R.id.tv_my_queue, "field 'tvMyQueue'", PreferenceRightDetailView.class);
        target.llZljl = Utils.findRequiredViewAsType(source, R.id.my_zljl, "field 'llZljl'", LinearLayout.class);
        target.llyuyue = Utils.findRequiredViewAsType(source, R.id.my_yuyue, "field 'llyuyue'", LinearLayout.class);
        target.llconsult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'llconsult'", LinearLayout.class);
        target.llmyconsult = Utils.findRequiredViewAsType(source, R.id.tv_my_consult, "field 'llmyconsult'", PreferenceRightDetailView.class);
        target.llCollection = Utils.findRequiredViewAsType(source, R.id.my_collection, "field 'llCollection'", LinearLayout.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_my_focus, "field 'tvFocus'", PreferenceRightDetailView.class);
        target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.itemMyFeedback = Utils.findRequiredViewAsType(source, R.id.item_my_feedback, "field 'itemMyFeedback'", PreferenceRightDetailView.class);
        target.tvMyReseveration = Utils.findRequiredViewAsType(source, R.id.tv_my_reseveration, "field 'tvMyReseveration'", PreferenceRightDetailView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.tvMyCard = Utils.findRequiredViewAsType(source, R.id.tv_my_card, "field 'tvMyCard'", PreferenceRightDetailView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'phone'", TextView.class);
        target.phonePannel = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'phonePannel'", LinearLayout.class);
        // The local variable is reused for the second listener, so each clicked view is also
        // copied into its own field for unbind.
        view = Utils.findRequiredView(source, R.id.private_protocol, "method 'goToPrivacyAgreement'");
        view7f09034e = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap should
        // open the privacy agreement only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToPrivacyAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_protocol, "method 'goToServiceAgreement'");
        view7f0903eb = view;
        // Same debounced forwarding as above, but to goToServiceAgreement.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToServiceAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the field resets below still reach
        // the fragment.
        MeFragment target = this.target;
        // Unbinding twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any of these fields reads null in the fragment, so code running after
        // unbind must not touch them.
        target.panelUserInfo = null;
        target.currentHos = null;
        target.currentPhase = null;
        target.notification = null;
        target.settings = null;
        target.share = null;
        target.luntan = null;
        target.tvMyQueue = null;
        target.llZljl = null;
        target.llyuyue = null;
        target.llconsult = null;
        target.llmyconsult = null;
        target.llCollection = null;
        target.tvFocus = null;
        target.tvFocusCount = null;
        target.tvFansCount = null;
        target.itemMyFeedback = null;
        target.tvMyReseveration = null;
        target.tvNickName = null;
        target.tvCard = null;
        target.tvMyCard = null;
        target.tvGender = null;
        target.ivUserHead = null;
        target.logout = null;
        target.version = null;
        target.phone = null;
        target.phonePannel = null;

        // Removing the listeners drops the anonymous listeners' captured reference to target from
        // views that may outlive it.
        view7f09034e.setOnClickListener(null);
        view7f09034e = null;
        view7f0903eb.setOnClickListener(null);
        view7f0903eb = null;
    }
}
