/*
 * startLoginAuthActivity packs the number, clause and operator into intent extras. onCreate reads
 * them back, fills the layout and wires the login button to the channel's getNonCmLoginToken with
 * the stored operator type. The static current field points at the live page so finishAuthActivity
 * can close it from outside, and onDestroy clears it. A back press first notifies the proxy, then
 * finishes the page.
 */
package com.drarano.allnetlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.drarano.allnetlogin.sdk.auth.AuthProxy;
import com.drarano.authcmcc.R;
import com.drarano.authcmcc.auth.BjCmAuthHelper;

/**
 * The auth page of CU and CT one-key login: the masked number, the login button and the operator's
 * clause. Its channel's AuthProxy opens and closes it by reflection.
 */
public class LoginAuthActivity extends Activity {

    public static LoginAuthActivity current;

    public int operatorType;

    public static void startLoginAuthActivity(Context context, int operatorType, String msisdn,
                                              String protocolName, String protocolUrl, int channel) {
        Intent intent = new Intent(context, LoginAuthActivity.class)
                .putExtra("operatorType", operatorType)
                .putExtra("msisdn", msisdn)
                .putExtra("protocolName", protocolName)
                .putExtra("protocolUrl", protocolUrl)
                .putExtra("channel", channel);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishAuthActivity() {
        // Does nothing when no page is showing.
        if (current != null) {
            current.finish();
        }
    }

    /**
     * BjCmAuthHelper is the one channel here.
     */
    public AuthProxy getAuthProxy() {
        return BjCmAuthHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.auth_page);
        Intent intent = getIntent();
        // 0 is the fallback when the extra is missing, and that value is passed unchanged to
        // getNonCmLoginToken.
        operatorType = intent.getIntExtra("operatorType", 0);
        ((TextView) findViewById(R.id.auth_number)).setText(intent.getStringExtra("msisdn"));
        TextView clause = findViewById(R.id.auth_clause);
        // The clause is built as HTML: a fixed prefix string followed by a link whose href is
        // protocolUrl and whose text is protocolName.
        clause.setText(Html.fromHtml(getString(R.string.auth_clause_prefix) + "<a href=\""
                + intent.getStringExtra("protocolUrl") + "\">" + intent.getStringExtra("protocolName") + "</a>"));
        // Without LinkMovementMethod the link would render but would not respond to taps.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.auth_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthProxy().getNonCmLoginToken(LoginAuthActivity.this, operatorType);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Called before finish, so the proxy hears of the exit while the activity is still alive.
        getAuthProxy().onPageBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears current only if it still points here; when a newer page has already set itself in
        // onCreate, this older page's destroy must not wipe that reference.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
