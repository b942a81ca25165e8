/*
 * Boolean checks on text that serve as pluggable rules for form fields, with shared instances for
 * email, password length and username. The password length rule also exists split into its lower
 * and upper bound, so that a separate message can be attached to each bound.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.commons;

import android.util.Patterns;

public interface Validator {

    boolean isValid(CharSequence text);

    public static final Validator EMAIL_VALIDATOR = new EmailValidator();

    public static class EmailValidator implements Validator {
        @Override
        public boolean isValid(CharSequence email) {
            if (email == null) {
                return false;
            }
            // The whole text must match Android's email pattern, not just a part of it.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }


    public static final Validator PASSWORD_VALIDATOR = new PasswordValidator();

    public static class PasswordValidator implements Validator {
        @Override
        public boolean isValid(CharSequence password) {
            // Allows lengths from 6 to 20 inclusive: "abcde" fails, "abcdef" passes, and a
            // 21-character text fails.
            return password != null && password.length() >= 6 && password.length() <= 20;
        }
    }

    public static final Validator PASSWORD_TOO_SHORT_VALIDATOR = new PasswordTooShortValidator();

    public static class PasswordTooShortValidator implements Validator {
        @Override
        public boolean isValid(CharSequence password) {
            return password != null && password.length() >= 6;
        }
    }

    public static final Validator PASSWORD_TOO_LONG_VALIDATOR = new PasswordTooLongValidator();

    public static class PasswordTooLongValidator implements Validator {
        @Override
        public boolean isValid(CharSequence password) {
            return password != null && password.length() <= 20;
        }
    }

    public static final Validator USERNAME_VALIDATOR = new UsernameValidator();

    public static class UsernameValidator implements Validator {

        @Override
        public boolean isValid(CharSequence username) {
            // Each character must be a letter (including ä, ö, ü and ß), a digit, whitespace or
            // one of the listed punctuation marks. Because "*" also matches an empty string, the
            // length check is what rejects "".
            return username != null && username.length() > 0 && username.toString().matches("^[!a-zA-Zäöü" +
                    "ÄÖÜß0-9-/+=_?.,;*:@\\[\\]()\\s]*$");
        }
    }
}
