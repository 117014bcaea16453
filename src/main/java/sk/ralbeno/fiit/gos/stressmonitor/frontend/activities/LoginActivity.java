package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;
import sk.ralbeno.fiit.gos.stressmonitor.exceptions.ExceptionHandler;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IMainActivity;
import sk.ralbeno.fiit.gos.stressmonitor.utils.AuthenticationUtils;

public class LoginActivity extends BaseActivity implements IMainActivity {

    private EditText mEditTextEmail;

    private EditText mEditTextPassword;

    private Button mButtonLogin;

    private TextView mTextViewRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_login);

        mEditTextEmail = findViewById(R.id.loginEmail);
        mEditTextPassword = findViewById(R.id.loginPassword);
        mButtonLogin = findViewById(R.id.buttonLogin);
        mTextViewRegister = findViewById(R.id.textViewRegister);

        mButtonLogin.setOnClickListener(v -> login());
        mTextViewRegister.setOnClickListener(v -> openRegistration());
    }

    /**
     * Shows the reason and re-enables the button, so the form is ready to submit again.
     */
    public void onLoginFailed(String failText)
    {
        Toast.makeText(this, failText, Toast.LENGTH_LONG).show();
        mButtonLogin.setEnabled(true);
    }

    void login()
    {
        if (!isInternetConnectionAvailable()) {
            handleNoInternetConnection();
            return;
        }

        if (!validate()) {
            onLoginFailed(getResources().getString(R.string.error_login_fail));
            return;
        }

        // Disabled while the request is pending; only onLoginFailed turns it back on.
        mButtonLogin.setEnabled(false);

        // The error callback is marshalled onto the UI thread because it touches views.
        RestApiResponse response = RestApiUtils.login(
                mEditTextEmail.getText().toString(),
                mEditTextPassword.getText().toString(),
                errorResponse -> runOnUiThread(() -> handleLoginError(errorResponse)));
        if (!response.isError()) {
            try {
                AuthenticationUtils.saveAuthenticationToken(this, response.getJson().getString("token"));
            } catch (JSONException e) {
                throw new RuntimeException("Error while reading the authentication token.\n\n" + e.getMessage());
            }
            startActivity(new Intent(this, HomeScreenTabbedActivity.class));
            finish();
        }
    }

    void openRegistration()
    {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    void handleLoginError(RestApiResponse errorResponse)
    {
        onLoginFailed(errorResponse.getError().getReason());
    }

    /**
     * Every field is checked, so all invalid fields show their error at once.
     */
    public boolean validate()
    {
        boolean valid = true;

        String email = mEditTextEmail.getText().toString();
        String password = mEditTextPassword.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEditTextEmail.setError(getResources().getString(R.string.error_email));
            valid = false;
        } else {
            mEditTextEmail.setError(null);
        }

        if (password.isEmpty()) {
            mEditTextPassword.setError(getResources().getString(R.string.error_password_empty));
            valid = false;
        } else {
            mEditTextPassword.setError(null);
        }

        return valid;
    }

    @Override
    public void exitApplication()
    {
        finishAffinity();
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
