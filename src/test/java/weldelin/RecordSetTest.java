/*
 * Feeds weldelin.RecordSet a header line and data lines, each comma-separated, split on semicolons
 * as the web server's text answer would be, and checks cursor moves and typed reads.
 */
package weldelin;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Tests of weldelin.RecordSet: parsing of the web server's text answers. */
class RecordSetTest {

    @Test
    void leCabecalhoELinhas() throws Exception {
        RecordSet vRs = new RecordSet();
        // The final "," still counts as a row, whose Nome reads as an empty string.
        vRs.setRecordSet("Id,Nome,Valor;1,ana,2.5;,".split(";"));
        assertEquals(2, vRs.getRowCount());
        assertEquals(3, vRs.getColumnCount());
        assertTrue(vRs.next());
        assertEquals("1", vRs.getObject(0));
        // Column names match ignoring case, and Valor "2.5" reads as a double.
        assertEquals("ana", vRs.getString("NOME"));
        assertEquals(2.5, vRs.getDouble("Valor"));
        assertTrue(vRs.next());
        assertEquals("", vRs.getString("Nome"));
        assertFalse(vRs.next());
        // An unknown column gives index -1 rather than an exception.
        assertEquals(-1, vRs.getColumnIdex("Outro"));
        assertTrue(vRs.first());
        assertEquals("ana", vRs.getString(1));
    }

    @Test
    void ultimoCampoVazioInteiroLogicoEVolta() throws Exception {
        RecordSet vRs = new RecordSet();
        vRs.setRecordSet("Id,Ativo,Obs;7,1,;8,0,x".split(";"));
        assertTrue(vRs.next());
        assertEquals(7, vRs.getInteger("Id"));
        // "1" reads as true and "0" as false.
        assertTrue(vRs.getBoolean(1));
        assertEquals("", vRs.getString("Obs"));
        // previous from the first row returns false but keeps the cursor there, so Id still reads
        // 7.
        assertFalse(vRs.previous());
        assertEquals(7, vRs.getInteger(0));
        assertTrue(vRs.next());
        assertFalse(vRs.getBoolean("Ativo"));
        assertTrue(vRs.previous());
        assertEquals(7, vRs.getInteger(0));
    }
}
