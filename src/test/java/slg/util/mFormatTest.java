// Tests of mFormat: pt-BR numbers, rounding and Nz; dates and matrizInt.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Checks mFormat's pt-BR number, rounding and date helpers; the error cases at the end of each
 * test count the messages collected in Dialogos.vistos.
 */
class mFormatTest {

    /**
     * JUnit 5 creates a new test instance for each test method by default, so every test gets its
     * own mFormat.
     */
    private final mFormat vFmt = new mFormat();

    @Test
    void numerosPtBR() {
        Dialogos.ligar();
        // Dot as thousands separator, comma as decimal mark and the currency prefix ignored give
        // 1234.56.
        assertEquals(1234.56, vFmt.CDbl("R$ 1.234,56"));
        assertEquals(-3.2, vFmt.CDbl("- 3,2"));
        assertEquals(7.5, vFmt.CDbl("7.5"));
        assertEquals(0, vFmt.CDbl(null));
        // "12,7" gives 12, so the fraction is cut off rather than rounded to 13; CInt(null) then
        // gives null where CDbl(null) gave 0.
        assertEquals(12, vFmt.CInt("12,7"));
        assertNull(vFmt.CInt(null));
        assertEquals(1234.5f, vFmt.CFlt("R$ 1.234,5"));
        assertTrue(vFmt.isNumeric("-1.234,5"));
        assertFalse(vFmt.isNumeric("12a"));
        assertFalse(vFmt.isNumeric(""));
        assertFalse(vFmt.isNumeric(null));
        assertEquals("1.234,50", vFmt.RStrDbl(1234.5, 2));
        assertEquals("x", vFmt.Nz("", "x"));
        // No message is expected from the valid inputs above.
        assertEquals("", Dialogos.texto());
        // text that is not a number: 0 and a message
        assertEquals(0, vFmt.CDbl("abc"));
        assertEquals(0, vFmt.CInt("1x"));
        assertEquals(0f, vFmt.CFlt("1x"));
        // Each of the three bad conversions returns zero and adds one message.
        assertEquals(3, Dialogos.vistos.size(), Dialogos.texto());
        assertTrue(Dialogos.texto().contains("não é um número válido"));
        // CCur follows the default locale, so it is set to pt-BR and restored in finally to keep
        // other tests unaffected.
        Locale vLocal = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals("R$ 1.234,50", vFmt.CCur(1234.5));
        } finally {
            Locale.setDefault(vLocal);
        }
    }

    @Test
    void arredondaPeloTextoDecimal() {
        // The double nearest 2.675 lies just below it, so rounding the binary value can give 2.67;
        // the expected 2.68 in all six forms shows rounding works from the decimal text.
        assertEquals(2.68, vFmt.RDbl(2.675, 2));
        assertEquals("2,68", vFmt.RStrDbl(2.675, 2));
        assertEquals(new BigDecimal("2.68"), vFmt.BigDec(2.675, 2));
        assertEquals("2.68", vFmt.BigDecStr(2.675, 2));
        assertEquals(2.68f, vFmt.RFlt(2.675f, 2));
        assertEquals("2,68", vFmt.RStrFlt(2.675f, 2));
    }

    @Test
    void nzDaTextoDecimalSimples() {
        Dialogos.ligar();
        // Double.toString would give 1.23456789E7 here; Nz expects a plain decimal with a comma
        // and no exponent.
        assertEquals("12345678,9", vFmt.Nz(12345678.9, ""));
        assertEquals(12345678.9, vFmt.CDbl(12345678.9));
        assertEquals(0.0001, vFmt.CDbl(0.0001));
        assertEquals("", Dialogos.texto());
    }

    @Test
    void datas() {
        Dialogos.ligar();
        // GregorianCalendar months start at 0, so 1 is February; 2024 is a leap year, so adding 2
        // days to 28/02 goes through 29/02 to 01/03.
        Date vData = new GregorianCalendar(2024, 1, 28, 9, 5, 7).getTime();
        assertEquals("28/02/2024", vFmt.DataBR(vData));
        assertEquals("2024-02", vFmt.DataBR(vData, "yyyy-MM"));
        assertEquals("28/02/2024 09:05:07", vFmt.DataHrBR(vData));
        assertEquals("09:05:07", vFmt.Hora(vData));
        assertEquals("09:05:07", vFmt.HoraBR(vData));
        assertEquals("28/02/2024", vFmt.Nz(vData, ""));
        assertEquals("", vFmt.DataBR(null));
        assertEquals("01/03/2024", vFmt.DateSumDiaStr(vData, 2));
        assertEquals("26/02/2024", vFmt.DateSubDiaStr(vData, 2));
        assertEquals("01/03/2024", vFmt.DataBR(vFmt.DateSumDia(vData, 2)));
        assertEquals("26/02/2024", vFmt.DataBR(vFmt.DateSubDia(vData, 2)));
        // Dashes are accepted as separators when parsing, while dots are rejected by isDate below.
        assertEquals("05/03/2024", vFmt.DataBR(vFmt.StringToDate("05-03-2024")));
        assertTrue(vFmt.isDate("05/03/2024"));
        assertTrue(vFmt.isDate((Object) vData));
        assertFalse(vFmt.isDate("05.03.2024"));
        assertFalse(vFmt.isDate("aa/03"));
        assertTrue(vFmt.isTime("10:30"));
        assertFalse(vFmt.isTime("10"));
        assertFalse(vFmt.isTime("10:3x"));
        assertArrayEquals(new int[] {3, 10, 2}, vFmt.matrizInt("3,10,2"));
        assertArrayEquals(new int[] {3, 10, 2}, vFmt.matrizInt("3, 10, 2"));
        assertEquals("", Dialogos.texto());
        // errors: null and a message
        assertNull(vFmt.StringToDate("amanhã"));
        assertEquals("", vFmt.DataBR("28/02/2024"));
        assertNull(vFmt.DateSumDia(null, 1));
        assertNull(vFmt.matrizInt("1,a"));
        // Each of the four failing calls adds one message: the unparsable text, a String passed to
        // DataBR, a null date and a non-numeric item.
        assertEquals(4, Dialogos.vistos.size(), Dialogos.texto());
        assertTrue(Dialogos.texto().contains("O valor a não é um valor numerico"));
    }
}
