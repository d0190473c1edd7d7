// Stand-in for the SAPI demo login screen com.baidu.sapi2.demo.activity.LoginActivity shipped with
// the closed sign-in SDK.
package com.baidu.sapi2.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Signs in by user name only, through the passport server (POST /login). Success stores the
 * session, broadcasts com.baidu.tieba.togetherhi.login and finishes with RESULT_LOGIN_OK (256);
 * Back leaves RESULT_CANCELED.
 */
public class LoginActivity extends Activity {
    public static final int ID_USERNAME = 0x00515001;
    public static final int ID_LOGIN = 0x00515002;
    public static final int RESULT_LOGIN_OK = 256;

    private EditText username;
    private Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        username = new EditText(this);
        username.setId(ID_USERNAME);
        username.setHint("User name");
        username.setSingleLine(true);
        login = new Button(this);
        login.setId(ID_LOGIN);
        login.setText("Log in");
        login.setOnClickListener(v -> login());
        root.addView(username);
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        final String name = username.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            username.setError("Enter a user name");
            return;
        }
        login.setEnabled(false);
        Thread worker = new Thread(() -> {
            SapiAccount account = null;
            try {
                account = SapiAccountManager.getInstance().getAccountService().login(name);
            } catch (Exception e) {
                Log.w("LoginActivity", "login failed", e);
            }
            final SapiAccount result = account;
            runOnUiThread(() -> onLoginResult(result));
        }, "sapi-login");
        worker.setDaemon(true);
        worker.start();
    }

    private void onLoginResult(SapiAccount account) {
        if (account == null) {
            login.setEnabled(true);
            Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
            return;
        }
        SapiAccountManager.getInstance().setSession(account);
        sendBroadcast(new Intent("com.baidu.tieba.togetherhi.login"));
        setResult(RESULT_LOGIN_OK);
        finish();
    }
}
