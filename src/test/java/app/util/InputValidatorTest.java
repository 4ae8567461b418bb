package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account forms accept an e-mail address of name@domain.tld and an 11-digit mobile number. */
public class InputValidatorTest {

    @Test
    public void emailAndPhone() {
        assertTrue(InputValidator.isValidEmail("pilot.one@mail.example.org"));
        assertFalse(InputValidator.isValidEmail("pilot@localhost"));
        assertFalse(InputValidator.isValidEmail(""));
        assertTrue(InputValidator.isValidPhone("13800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800"));
    }
}
