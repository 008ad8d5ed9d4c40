/*
 * Lets the user pick an Excel file through mPastaArquivo and a sheet through a FrmOptEscolha list.
 * It finds the header row and the columns of comma-separated header names, and reads cells as
 * text. Failures are logged through MLogErro and shown in error dialogs, and the method then
 * returns null or "".
 */
package slg.util;

import slg.startserver.MLogErro;
import java.io.FileInputStream;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class mExcel {

	private MLogErro vLogErro = new MLogErro();

	
	/**
	 * Returns an array in which index 0 is the header row number and index i+1 is the column of
	 * the i-th name. Example: "nome,cpf" found in row 3 at columns 0 and 2 gives {3,0,2}. Returns
	 * null when any name is not found.
	 */
	public int[] getLinColCabecalho(Sheet oPlnilha, String oCabecalho) {
		// Upper-cased so it compares against the upper-cased cell text in getNumCol. The names
		// themselves are not trimmed, while cell values are.
		oCabecalho = oCabecalho.toUpperCase();
		
		String[] vCabecalho = oCabecalho.split(",");
		int[] vLinCol = new int[vCabecalho.length + 1];
		for (int i = 0; i < vLinCol.length; i++) {
			vLinCol[i] = -1;
		}

		int vCont = 0;

		try {
			for (Iterator iterator = oPlnilha.iterator(); iterator.hasNext();) {
				Row vRow = (Row) iterator.next();
				for (int i = 0; i < vCabecalho.length; i++) {
					// getLastCellNum is one past the last cell index, or -1 for a row with no
					// cells, in which case this loop does not run.
					for (int vCol = 0; vCol < vRow.getLastCellNum(); vCol++) {
						Cell vCell = vRow.getCell(vCol);
						if (getNumCol(vCabecalho[i], vCell)) {
							vLinCol[0] = vRow.getRowNum();
							vLinCol[i + 1] = vCol;

							// The first matching column wins for each name.
							break;
						}
					}
				}

				// Scanning stops at the first row where any name matched. Names found only in
				// later rows stay -1 and fail validation.
				if (vLinCol[0] > -1) {
					break;
				}
			}
		} catch (Exception Erro) {
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o cabeçalho da planilha!\n" + Erro, "mExcel.getLinColCabecalho", JOptionPane.ERROR_MESSAGE);
		}

		if (validaCbecalho(vCabecalho, vLinCol)) {
			return vLinCol;
		} else {
			return null;
		}
	}

	/**
	 * Numeric cells are compared through String.valueOf(double), so a header of 2020 only matches
	 * the name "2020.0".
	 */
	private boolean getNumCol(String oItem, Cell oCell) {
		boolean vResult = false;
		try {

			// Retorno do metodo getCellType
			/*
			 * CELL_TYPE_STRING = 1
			 * CELL_TYPE_NUMERIC = 0
			 * CELL_TYPE_BOOLEAN = 4
			 * CELL_TYPE_BLANK = 3
			 * CELL_TYPE_ERROR = 5
			 * CELL_TYPE_FORMULA = 2
			 */
			if (oCell == null) {
				vResult = false;
			} else if (oCell.getCellType() == Cell.CELL_TYPE_STRING) {// String
				String vCellValue = oCell.getStringCellValue().toUpperCase();
				if (vCellValue.trim().equals(oItem)) {
					vResult = true;
				}
			} else if (oCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// Número
				if (String.valueOf(oCell.getNumericCellValue()).equals(oItem)) {
					vResult = true;
				}
			} else if (oCell.getCellType() == Cell.CELL_TYPE_BOOLEAN) {// Boolean
				vResult = false;
			} else if (oCell.getCellType() == Cell.CELL_TYPE_BLANK) {// Nulo
				vResult = false;
			} else if (oCell.getCellType() == Cell.CELL_TYPE_ERROR) {// Error
				vResult = false;
			} else if (oCell.getCellType() == Cell.CELL_TYPE_FORMULA) {// Fórmula
				vResult = false;
			}

		} catch (Exception Erro) {
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o arquivo!\n" + Erro, "mExcel.getSheet", JOptionPane.ERROR_MESSAGE);
			vResult = false;
		}

		return vResult;
	}

	/**
	 * Collects every name whose column stayed -1, for example "[NOME], [CPF]", and reports them in
	 * one dialog before returning false.
	 */
	private boolean validaCbecalho(String[] oCabecalho, int[] oLinCol) {
		boolean vResult = false;
		String vItemNaoEncotrado = "";
		
		try {
			// Starts at 1 because index 0 holds the row, not a column.
			for (int i = 1; i < oLinCol.length; i++) {
				if (oLinCol[i] == -1) {
					if (vItemNaoEncotrado.equals("")) {
						vItemNaoEncotrado = "[" + oCabecalho[i - 1] + "]";
					} else {
						vItemNaoEncotrado += ", [" + oCabecalho[i - 1] + "]";
					}
				}
			}

			if (!vItemNaoEncotrado.equals("")) {
				JOptionPane.showMessageDialog(null, "O seguinte intem de cabeçalho não foi encontrado na planilha:\n" + vItemNaoEncotrado, "Item não encontrado", JOptionPane.ERROR_MESSAGE);
				vResult = false;
			} else {
				vResult = true;
			}

		} catch (Exception Erro) {
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao validar o cabecalho!\n" + Erro, "mExcel.validaCbecalho", JOptionPane.ERROR_MESSAGE);
			vResult = false;
		}
		
		return vResult;
	}

	public Sheet getSheet(String oPastaArq) {
		try {
			mPastaArquivo vPastaAquivo = new mPastaArquivo();
			String vCaminhoArquivo = vPastaAquivo.getArquivo("xls,xlsx", oPastaArq);
			if (vCaminhoArquivo.equals("")) {
				return null;
			}

			// The ".xls" substring test also accepts ".xlsx" paths.
			if (vCaminhoArquivo.indexOf(".xls") == -1) {
				JOptionPane.showMessageDialog(null, "O arquivo selecionado não é um arquivo do Microsoft Excel!", "Formato de arquivo inválido", JOptionPane.ERROR_MESSAGE);
				return null;
			}

			Workbook vWorkbook;
			// The stream is closed once WorkbookFactory.create has built the workbook from it.
			try (FileInputStream vArqExcel = new FileInputStream(vCaminhoArquivo)) {
				vWorkbook = WorkbookFactory.create(vArqExcel);
			}
			String vSheetName = "";
			for (int i = 0; i < vWorkbook.getNumberOfSheets(); i++) {
				vSheetName += vWorkbook.getSheetName(i) + ";";
			}
			
			// Sheet names are joined with ";" and split again into the list offered to the user.
			// The returned name is then looked up in the workbook.
			return vWorkbook.getSheet(getNomePlanilha(vSheetName.split(";")));
		} catch (Exception Erro) {
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o arquivo!\n" + Erro, "mExcel.getSheet", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	private String getNomePlanilha(String[] oSheetName){
		try {
			// The dialog width starts at 250 and only grows when a sheet name is longer than 250
			// characters.
			int vWidth = 250;
			FrmOptEscolha vFrmOptEscolha = new FrmOptEscolha(new JFrame(), true);
			DefaultListModel vLstProgramaModel = new DefaultListModel<>();
			vFrmOptEscolha.lstOptEscolha.setModel(vLstProgramaModel);
			
			for (int i = 0; i < oSheetName.length; i++) {
				vLstProgramaModel.addElement(oSheetName[i]);
				
				if (oSheetName[i].length() > vWidth) {
					vWidth = oSheetName[i].length() + 10;
				}
			}
			
			vFrmOptEscolha.lstOptEscolha.setModel(vLstProgramaModel);
			vFrmOptEscolha.setBounds(400, 300, vWidth, 300);
			vFrmOptEscolha.setVisible(true);
			// After setVisible returns, the name chosen in the dialog is read from its vPlanilha
			// field.
			return vFrmOptEscolha.vPlanilha;
		}catch(Exception Erro){
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o arquivo!\n" + Erro, "mExcel.getSheet", JOptionPane.ERROR_MESSAGE);
			return "";
		}
	}

	public String getCelValorString(Cell oCell){
		String vCelValor = "";

		if (oCell != null) {
			// Sets the cell to string type before reading, which changes the cell in the workbook
			// itself. The string branch below then handles the value.
			oCell.setCellType(Cell.CELL_TYPE_STRING);
		}
		
		try {
			if (oCell == null) {
				vCelValor = "";
			} else if (oCell.getCellType() == Cell.CELL_TYPE_STRING) {// String
				vCelValor = oCell.getStringCellValue().trim();
			} else if (oCell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// Número
				vCelValor = String.valueOf(oCell.getNumericCellValue());
			} else if (oCell.getCellType() == Cell.CELL_TYPE_BOOLEAN) {// Boolean
				vCelValor = String.valueOf(oCell.getBooleanCellValue());
			} else if (oCell.getCellType() == Cell.CELL_TYPE_ERROR) {// Error
				vCelValor = String.valueOf(oCell.getErrorCellValue());
			} else if (oCell.getCellType() == Cell.CELL_TYPE_FORMULA) {// Fórmula
				vCelValor = String.valueOf(oCell.getNumericCellValue());
			} else if (oCell.getCellType() == Cell.CELL_TYPE_BLANK) {// Nulo
				vCelValor = "";
			}

		} catch (Exception Erro) {
			vLogErro.Gravar(Erro);
			JOptionPane.showMessageDialog(null, "Ocorreu um erro ao ler o arquivo!\n" + Erro, "mExcel.getSheet", JOptionPane.ERROR_MESSAGE);
		}

		return vCelValor;
	}
}
