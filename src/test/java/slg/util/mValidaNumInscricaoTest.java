// Tests of mValidaNumInscricao: CPF, CNPJ and the state registration (IE) of every UF.
// The valid numbers were built from the official (Sintegra) check-digit rules, independently of this code;
// each invalid case is the same number with its last digit changed.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

class mValidaNumInscricaoTest {

    private final mValidaNumInscricao vValida = new mValidaNumInscricao();

    @Test
    void cpfECnpj() throws Exception {
        Dialogos.ligar();
        // A valid number comes back formatted, whether it is given with or without punctuation.
        assertEquals("123.456.789-09", vValida.CpfIsValid("123.456.789-09"));
        assertEquals("11.222.333/0001-81", vValida.CnpjIsValid("11222333000181"));
        assertEquals("", vValida.CpfIsValid("12345678908"));
        assertEquals("", vValida.CnpjIsValid("11.222.333/0001-82"));
        assertEquals("", vValida.CpfIsValid("1234567890912")); // too many digits
        assertEquals("", vValida.CnpjIsValid("112223330001")); // too few digits
        // Two wrong check digits and two wrong lengths give four messages.
        assertEquals(4, Dialogos.vistos.size(), Dialogos.texto());
        assertTrue(Dialogos.texto().contains("CPF 123.456.789-08 inválido"));
    }

    @Test
    void numeroSemOUltimoDigito() throws Exception { // the missing digit would count as 0, the right check digit here
        Dialogos.ligar();
        // Each number is one digit short and must be refused for its length, not padded. 2 + 6 = 8
        // messages.
        assertEquals("", vValida.CnpjIsValid("1122233300182"));
        assertEquals("", vValida.CpfIsValid("1234567881"));
        String[][] vCurtas = {{"AC", "010048230097"}, {"DF", "073000010192"}, {"MG", "001000001155"},
                {"RS", "224365875"}, {"RO", "7918112602901"}, {"SP", "11003003800"}};
        for (String[] vIE : vCurtas) {
            assertEquals("", vValida.InscEstdualIsValid(vIE[1], vIE[0]), vIE[0]);
        }
        assertEquals(8, Dialogos.vistos.size(), Dialogos.texto());
    }

    // UF, valid IE, the formatted IE the code returns
    private static final String[][] IE = {
            {"AC", "0100482300112", "01.004.823/001-12"},
            {"AL", "240000048", "240000048"},
            {"AP", "030123459", "030123459"},
            {"AM", "041551907", "04.155.190-7"},
            {"BA", "12345663", "123456-63"},
            {"BA", "100000306", "1000003-06"},
            {"CE", "060000015", "06000001-5"},
            {"DF", "0730000100109", "07 300001 001-09"},
            {"ES", "082234566", "08223456 6"},
            {"GO", "109876547", "10.987.654-7"},
            {"MA", "120000385", "120000385"},
            {"MT", "00130000019", "0013000001-9"},
            {"MS", "283123451", "283123451"},
            {"PA", "159999995", "15999999-5"},
            {"PB", "160000017", "16000001-7"},
            {"PR", "1234567850", "123.45678-50"},
            {"PE", "032141840", "0321418-40"},
            {"PI", "012345679", "012345679"},
            {"RJ", "99001003", "99.001.00-3"},
            {"RN", "200400401", "20.040.040-1"},
            {"RS", "2243658792", "224/3658792"},
            {"RR", "240066281", "24006628-1"},
            {"SC", "251040011", "251.040.011"},
            {"SP", "110030038000", "110.030.038.000"},
            {"SE", "271234563", "27123456-3"},
            {"TO", "29010227836", "29 01 022783 6"},
            {"BA", "61234557", "612345-57"},
            {"RN", "2004004010", "20.0.400.401-0"},
            {"RO", "79181126029401", "7918112602940-1"},
            {"MG", "0010000010073", "001.000.001/0073"},
    };

    /**
     * Some UFs appear twice with different lengths; both lengths must pass.
     */
    @Test
    void inscricaoEstadualDeCadaUF() throws Exception {
        Dialogos.ligar();
        for (String[] vIE : IE) {
            assertEquals(vIE[2], vValida.InscEstdualIsValid(vIE[1], vIE[0]), vIE[0]);
            // The last digit plus 1, mod 10: "…12" becomes "…13" and "…9" becomes "…0". Only one
            // last digit fits the check, so this must fail.
            String vErrada = vIE[1].substring(0, vIE[1].length() - 1) + (vIE[1].charAt(vIE[1].length() - 1) - '0' + 1) % 10;
            assertEquals("", vValida.InscEstdualIsValid(vErrada, vIE[0]), vIE[0] + " " + vErrada);
        }
        // São Paulo rural producer: one check digit, the 9th
        assertEquals("P-01100424.3/002", vValida.InscEstdualIsValid("P-011004243002", "SP"));
        // The 9th digit, the check digit, changed from 3 to 4.
        assertEquals("", vValida.InscEstdualIsValid("P-011004244002", "SP"));
        assertEquals("", vValida.InscEstdualIsValid("01004823", "AC")); // too few digits
        assertEquals("", vValida.InscEstdualIsValid("0100482300112", "XX")); // unknown UF: no message
        assertEquals(IE.length + 2, Dialogos.vistos.size(), Dialogos.texto());
        assertTrue(Dialogos.texto().contains("Inscrição estadual 01004823 inválido"));
    }
}
