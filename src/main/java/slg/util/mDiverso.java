package slg.util;

import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

public class mDiverso {
	/**
	 * Returns true when the key was handled. Enter on a button clicks it instead of moving focus.
	 * Every arrow key moves focus in the direction given by oAnterior, not by the arrow.
	 */
	public boolean MudaFocoEvetClick(KeyEvent oEvt, boolean oAnterior){
		
		Object vObj = oEvt.getSource();
		
		//Clica no botão se for enter em um button
		if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && vObj instanceof JButton) {
			JButton vBtn = (JButton)vObj;
			vBtn.doClick();
			
			return true;
		}
		
		
		if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			if (oAnterior) {
				oEvt.getComponent().transferFocusBackward();
				return true;
			} else {
				oEvt.getComponent().transferFocus();
				return true;				
			}
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
			if (oAnterior) {
				oEvt.getComponent().transferFocusBackward();
				return true;
			} else {
				oEvt.getComponent().transferFocus();	
				return true;
			}
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT) {
			if (oAnterior) {
				oEvt.getComponent().transferFocusBackward();
				return true;
			} else {
				oEvt.getComponent().transferFocus();
				return true;
			}
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
			if (oAnterior) {
				oEvt.getComponent().transferFocusBackward();
				return true;
			} else {
				oEvt.getComponent().transferFocus();
				return true;
			}
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT) {
			if (oAnterior) {
				oEvt.getComponent().transferFocusBackward();
				return true;
			} else {
				oEvt.getComponent().transferFocus();
				return true;
			}
		} else {
			return false;
		}
	}

	public static void filtrarNomeNaTabela(JTable oTbl, String oTexto, int... oCol) {
		// A new sorter is installed on every call, which drops any earlier sort order.
		TableRowSorter sorter = new TableRowSorter<>(oTbl.getModel());
		oTbl.setRowSorter(sorter);
		if (oTexto.length() == 0) {
			sorter.setRowFilter(null);
		} else {
			try {
				// The text is quoted, so regex characters match literally. The match is a
				// case-insensitive prefix. With no column indices, every column is searched.
				sorter.setRowFilter(RowFilter.regexFilter("(?i)^" + Pattern.quote(oTexto), oCol));
			} catch (Exception Erro) {
				JOptionPane.showMessageDialog(null, "Houve um erro ao filtrar na tabela\n" + Erro, "mDiverso.filtrarNomeNaTabela", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Formata uma String data no formato enviado.
	 * @param oFormtOrigem Formato original que a data está no parário oData
	 * @param oData String de data que será formatada.
	 * @param oFormtFinal Formato que se deseja.
	 * @return Data formatada ou string vazia em caso de erro.
	 */
	public String FormatStrDataStr(String oFormtOrigem, String oData, String oFormtFinal) {
		
		// On a parse error a dialog is shown and an empty string is returned.
		SimpleDateFormat vFomatoDataOrigem = new SimpleDateFormat(oFormtOrigem);
		SimpleDateFormat vFomatoDataFinal = new SimpleDateFormat(oFormtFinal);
		String vStrData = "";

		try {
			Date vData = vFomatoDataOrigem.parse(oData);
			vStrData = vFomatoDataFinal.format(vData);

		} catch (ParseException ex) {
			JOptionPane.showMessageDialog(null, "Houve um erro ao conveter a data!\nmDiverso.FormatStrDataStr\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
		}

		return vStrData;
	}
	
	/**
	 * Verifica se o evento executado irá mover o foco para o próximo componente.
	 * @param oEvt Evento de teclado.
	 * @return true se for move o foco.
	 */
	public boolean isEventMoveFoco(KeyEvent oEvt) {
		if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			return true;
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
			return true;
		} else if (oEvt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Elimina tags html do string retornando o testo sem essas tags
	 * @param oTexto Texto html
	 * @return Texto sem as tags html
	 */
	public static String eliminaHtml(String oTexto){
		oTexto = oTexto.replace("<br>", "");
		oTexto = oTexto.replace("<center>", "");
		oTexto = oTexto.replace("</html>", "");
		oTexto = oTexto.replace("<html>", "");
		
		return oTexto;
	}

}
