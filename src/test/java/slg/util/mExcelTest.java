// Tests of mExcel: choose a .xlsx in the file chooser and a sheet in FrmOptEscolha,
// find the header row/columns, read cells as text.
package slg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.JFileChooser;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import slg.Dialogos;

/**
 * Builds a real .xlsx with Apache POI and answers the dialogs that mExcel opens through handlers
 * registered with Janela.quando before each call.
 */
class mExcelTest {

    /**
     * Writes excel/teste.xlsx under the working directory with two sheets; in Produtos the header
     * sits on row 2 below a title on row 0 with row 1 absent, and the header and data texts carry
     * stray spaces to exercise trimming.
     */
    private static File planilha() throws Exception {
        File vArq = new File("excel/teste.xlsx").getAbsoluteFile();
        vArq.getParentFile().mkdirs();
        try (XSSFWorkbook vWb = new XSSFWorkbook(); FileOutputStream vOut = new FileOutputStream(vArq)) {
            vWb.createSheet("Clientes").createRow(0).createCell(0).setCellValue("Nome");
            Sheet vSheet = vWb.createSheet("Produtos");
            vSheet.createRow(0).createCell(0).setCellValue("Lista de produtos");
            Row vCab = vSheet.createRow(2);
            vCab.createCell(0).setCellValue("Codigo");
            vCab.createCell(1).setCellValue(" Descrição ");
            vCab.createCell(2).setCellValue("Preco");
            Row vLin = vSheet.createRow(3);
            vLin.createCell(0).setCellValue(7);
            vLin.createCell(1).setCellValue("Caneta azul ");
            vLin.createCell(2).setCellValue(2.5);
            vWb.write(vOut);
        }
        return vArq;
    }

    /**
     * Registers an action for the next JFileChooser: select the given file and approve, as a user
     * clicking Open would.
     */
    private static void escolheArquivo(File oArq) {
        Janela.quando(JFileChooser.class, c -> {
            c.setSelectedFile(oArq);
            c.approveSelection();
        });
    }

    @Test
    void escolhePlanilhaLeCabecalhoECelula() throws Exception {
        Dialogos.ligar();
        File vArq = planilha();
        escolheArquivo(vArq);
        int[] vItens = {0};
        // Records how many sheet names the list offers, selects Produtos and runs the action the
        // list binds to Enter, firing it as a keypress would instead of through a button.
        Janela.quando(FrmOptEscolha.class, f -> {
            vItens[0] = f.lstOptEscolha.getModel().getSize();
            f.lstOptEscolha.setSelectedValue("Produtos", true);
            Object vEnter = f.lstOptEscolha.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            f.lstOptEscolha.getActionMap().get(vEnter).actionPerformed(null);
        });
        mExcel vExcel = new mExcel();
        // Both handlers are already registered because this call opens the file chooser and then
        // the sheet list; the folder of the workbook is passed as the place to start.
        Sheet vSheet = vExcel.getSheet(vArq.getParent());
        assertEquals(2, vItens[0]);
        assertEquals("Produtos", vSheet.getSheetName());
        // The result is header row 2, then columns 1 and 2; "descrição" matches " Descrição "
        // although case and the outer spaces differ.
        assertArrayEquals(new int[] {2, 1, 2}, vExcel.getLinColCabecalho(vSheet, "descrição,Preco"));
        assertEquals("Caneta azul", vExcel.getCelValorString(vSheet.getRow(3).getCell(1)));
        assertEquals("2.5", vExcel.getCelValorString(vSheet.getRow(3).getCell(2)));
        // getCell(9) returns null for an absent cell, and that still reads as an empty string.
        assertEquals("", vExcel.getCelValorString(vSheet.getRow(3).getCell(9)));
        assertEquals("", Dialogos.texto());
        // a header item absent from the sheet: null and a message naming it
        assertNull(vExcel.getLinColCabecalho(vSheet, "Codigo,Estoque"));
        // The missing header item is named in upper case inside brackets.
        assertTrue(Dialogos.texto().contains("[ESTOQUE]"), Dialogos.texto());
    }

    @Test
    void semEscolhaOuArquivoQueNaoEExcel() throws Exception {
        Dialogos.ligar();
        File vArq = planilha();
        escolheArquivo(vArq);
        // Closing the sheet list without a choice makes getSheet return null.
        Janela.quando(FrmOptEscolha.class, f -> f.dispose());
        assertNull(new mExcel().getSheet(vArq.getParent()));
        File vTxt = new File(vArq.getParentFile(), "nota.txt");
        vTxt.createNewFile();
        escolheArquivo(vTxt);
        // A chosen file that is not a workbook also yields null, with a message naming the
        // problem.
        assertNull(new mExcel().getSheet(vArq.getParent()));
        assertTrue(Dialogos.texto().contains("não é um arquivo do Microsoft Excel"), Dialogos.texto());
    }
}
