/*
 * Checks that toString masks the session token: "abcde" shows its first four characters followed
 * by ***, while a four-character token, "abcd", appears empty.
 */
package de.braronor.itools.pmxml.frontend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PmxmlExchangeDataRequestTest {

    @Test
    public void toStringShowsOnlyTheFirstFourCharactersOfALongerSessionToken() {
        assertEquals("PmxmlExchangeDataRequest[sessionToken=abcd***, functionKey=fk, data.length=3]",
                new PmxmlExchangeDataRequest("abcde", new byte[3], "fk").toString());
        assertEquals("PmxmlExchangeDataRequest[sessionToken=, functionKey=fk, data.length=3]",
                new PmxmlExchangeDataRequest("abcd", new byte[3], "fk").toString());
    }
}
