// Tests of mRgs: codDado/decodDado round trip and format; the licence check refuses here (no Windows registry).
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import slg.Dialogos;

class mRgsTest {

    @Test
    void codificaEDecodifica() {
        mRgs vRgs = new mRgs();
        assertEquals("0168294", vRgs.codDado("AB")); // 'B'=66,'A'=65 -> "2"+"66"+"65" = 26665 = 0x6829, 4 hex digits
        for (String vTexto : new String[] {"Sysg Server 2024", "12/03/2025 C1A2B3", "x"}) {
            // The round trip keeps spaces, slashes and a single character.
            assertEquals(vTexto, vRgs.decodDado(vRgs.codDado(vTexto)));
        }
        // Spaces at either end are not kept.
        assertEquals("abc", vRgs.decodDado(vRgs.codDado("  abc ")));
        // Text that codDado did not make gives null.
        assertNull(vRgs.decodDado("01zz9"));
    }

    @Test
    void licencaRecusada() {
        Dialogos.ligar();
        String vResp;
        try {
            // Refusal is either the "Erro" answer or a LinkageError while loading the registry
            // library; both count.
            vResp = new mRgs().verificaRegistro("sgc");
        } catch (LinkageError Erro) { // the Windows registry library does not exist here
            vResp = "Erro";
        }
        assertEquals("Erro", vResp);
    }
}
