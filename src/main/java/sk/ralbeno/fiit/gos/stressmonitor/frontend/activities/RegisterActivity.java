/*
 * Collects an email, a password and its retype, checks them locally, then submits them through
 * RestApiUtils.register. onCreate wires the register button to register() and the login link to
 * finish(). register() checks connectivity first, then validate(), then disables the button before
 * the request. A successful response opens LoginActivity and closes this screen. An error response
 * reaches handleRegistrationError on the UI thread, which shows the server's reason and re-enables
 * the button through onRegistrationFailed.
 */
package sk.ralbeno.fiit.gos.stressmonitor.frontend.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import sk.ralbeno.fiit.gos.stressmonitor.R;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiResponse;
import sk.ralbeno.fiit.gos.stressmonitor.components.restapi.RestApiUtils;

public class RegisterActivity extends BaseActivity {

    private EditText mEditTextEmail;

    private EditText mEditTextPassword;

    private EditText mEditTextPasswordRetype;

    private Button mButtonRegister;

    private TextView mTextViewLogin;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mEditTextEmail = findViewById(R.id.registrationEmail);
        mEditTextPassword = findViewById(R.id.registrationPassword);
        mEditTextPasswordRetype = findViewById(R.id.registrationPasswordRetype);
        mButtonRegister = findViewById(R.id.buttonRegister);
        mTextViewLogin = findViewById(R.id.textViewLogin);

        mButtonRegister.setOnClickListener(v -> register());
        // Closes this screen rather than starting a new activity.
        mTextViewLogin.setOnClickListener(v -> finish());
    }

    /**
     * Shared failure path for local validation errors and server errors; re-enabling the button
     * lets the user try again after register() disabled it.
     */
    public void onRegistrationFailed(String failText)
    {
        Toast.makeText(this, failText, Toast.LENGTH_LONG).show();
        mButtonRegister.setEnabled(true);
    }

    void register()
    {
        if (!isInternetConnectionAvailable()) {
            handleNoInternetConnection();
            return;
        }

        // validate() has already marked each bad field with its own message, so the toast only
        // carries the generic sign-up failure text.
        if (!validate()) {
            onRegistrationFailed(getResources().getString(R.string.error_sign_up_fail));
            return;
        }
        final String email = mEditTextEmail.getText().toString();
        final String password = mEditTextPassword.getText().toString();
        final String passwordRetype = mEditTextPasswordRetype.getText().toString();
        if(!password.equals(passwordRetype))
        {
            onRegistrationFailed(getResources().getString(R.string.error_sign_up_fail));
            return;
        }

        // Disabled so repeated taps do not send another registration; only onRegistrationFailed
        // turns it back on, since success finishes the activity.
        mButtonRegister.setEnabled(false);

        RestApiResponse response = RestApiUtils.register(
                email,
                password,
                errorResponse -> runOnUiThread(() -> handleRegistrationError(errorResponse)));
        // Errors are handled by the callback above, so only success is acted on here: the login
        // screen is opened and this one finished, so Back does not return to the form.
        if (!response.isError()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    void handleRegistrationError(RestApiResponse errorResponse) {
        onRegistrationFailed(errorResponse.getError().getReason());
    }

    /**
     * Every check runs regardless of earlier failures, so all three fields get their error set or
     * cleared in one pass; setting null removes a stale message from a previous attempt.
     */
    public boolean validate()
    {
        boolean valid = true;

        String email = mEditTextEmail.getText().toString();
        String password = mEditTextPassword.getText().toString();
        String passwordRetype = mEditTextPasswordRetype.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEditTextEmail.setError(getResources().getString(R.string.error_email));
            valid = false;
        } else {
            mEditTextEmail.setError(null);
        }

        // A 7-character password fails and an 8-character one passes.
        if (password.isEmpty() || password.length() < 8) {
            mEditTextPassword.setError(getResources().getString(R.string.error_password_length));
            valid = false;
        } else {
            mEditTextPassword.setError(null);
        }

        // The retype field shows the mismatch message whether it is too short or differs from the
        // password, e.g. "abcdefgh" against "abcdefgi".
        if(passwordRetype.isEmpty() || passwordRetype.length() < 8 || !passwordRetype.equals(password))
        {
            mEditTextPasswordRetype.setError(getResources().getString(R.string.error_password_mismatch));
            valid = false;
        } else {
            mEditTextPasswordRetype.setError(null);
        }

        return valid;
    }

}
