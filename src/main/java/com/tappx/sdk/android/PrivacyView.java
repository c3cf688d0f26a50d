/*
 * Shows a privacy consent prompt inflated into this layout, with its message taken from the shared
 * consent manager. Every constructor runs the same setup, which wires three click handlers and
 * starts collapsed. The only shared state is the collapsed flag, which decides whether the content
 * container is shown. Accepting records consent and collapses, declining only collapses, and the
 * expand switch toggles between the two states.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tappx.internal.core.base.privacy.ConsentManager;
import com.tappx.internal.core.base.privacy.ConsentProvider;

public class PrivacyView extends FrameLayout {

    private ConsentManager consentManager;

    private View contentContainer;
    private View onExpandSwitch;

    /**
     * Mirrors the content container's visibility, where true means GONE; it is kept in step only
     * through setCollapsed.
     */
    private boolean collapsed;

    public PrivacyView(@NonNull Context context) {
        super(context);

        initView();
    }

    public PrivacyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PrivacyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tappx_privacy_message, this, true);

        // Must be assigned before loadMessage, which reads the message from it.
        consentManager = ConsentProvider.getInstance(getContext()).getConsentManager();
        loadMessage();

        contentContainer = findViewById(R.id.tappx_privacy_container_content);
        onExpandSwitch = findViewById(R.id.tappx_privacy_container_expand_switch);
        View onYes = findViewById(R.id.tappx_privacy_button_yes);
        View onNo = findViewById(R.id.tappx_privacy_button_no);

        onNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining stores nothing with the consent manager; the prompt just hides its
                // content.
                PrivacyView.this.setCollapsed(true);
            }
        });

        onYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                consentManager.acceptConsent(view.getContext());
                PrivacyView.this.setCollapsed(true);
            }
        });

        onExpandSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyView.this.setCollapsed(!collapsed);
            }
        });

        // Starting collapsed keeps the content container hidden until the expand switch is tapped.
        setCollapsed(true);
    }

    private void loadMessage() {
        TextView messageView = findViewById(R.id.tappx_privacy_text_message);

        String msg = consentManager.getConsentMessage();

        // A null message leaves whatever text the layout already defines in place.
        if(msg != null) {
            messageView.setText(msg);
        }
    }

    private void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        contentContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);
    }
}
