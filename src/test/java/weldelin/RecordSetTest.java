package weldelin;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Tests of weldelin.RecordSet: parsing of the web server's text answers. */
class RecordSetTest {

    @Test
    void leCabecalhoELinhas() throws Exception {
        RecordSet vRs = new RecordSet();
        vRs.setRecordSet("Id,Nome,Valor;1,ana,2.5;,".split(";"));
        assertEquals(2, vRs.getRowCount());
        assertEquals(3, vRs.getColumnCount());
        assertTrue(vRs.next());
        assertEquals("1", vRs.getObject(0));
        assertEquals("ana", vRs.getString("NOME"));
        assertEquals(2.5, vRs.getDouble("Valor"));
        assertTrue(vRs.next());
        assertEquals("", vRs.getString("Nome"));
        assertFalse(vRs.next());
        assertEquals(-1, vRs.getColumnIdex("Outro"));
        assertTrue(vRs.first());
        assertEquals("ana", vRs.getString(1));
    }
}
