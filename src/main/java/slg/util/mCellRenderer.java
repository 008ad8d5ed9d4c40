/*
 * Table cell renderer that applies a fixed horizontal alignment. It paints a cell's text in an RGB
 * colour when another column of the same row holds the condition text. The constructor takes the
 * alignment name, the condition text and that column's index as a string, plus optional colour
 * components.
 */
package slg.util;

import java.awt.Color;
import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class mCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * An alignment string other than CENTER, LEFT, RIGHT or "" keeps this LEFT default.
	 */
	private int vAlinhamento = SwingConstants.LEFT;
	/**
	 * Stays black (0,0,0) when no colour is passed. A passed array is used as given and needs at
	 * least three entries.
	 */
	private int vCor[] = new int[3];
	private String vCondicao = "";
	private int vColCond = -1;

	
	public mCellRenderer(String oAlinamento, String oCondicao, String oColCond, int... oCor) {
		if (oAlinamento.equals("CENTER")) {
			vAlinhamento = SwingConstants.CENTER;
		} else if (oAlinamento.equals("LEFT") || oAlinamento.equals("")) {
			vAlinhamento = SwingConstants.LEFT;
		} else if (oAlinamento.equals("RIGHT")) {
			vAlinhamento = SwingConstants.RIGHT;
		}
		
		if (oCor.length > 0) {
			this.vCor = oCor;
		}
		
		this.vCondicao = oCondicao;
		if (oColCond.equals("")) {
			this.vColCond = -1;
		} else {
			// A non-numeric column string makes parseInt throw NumberFormatException out of the
			// constructor.
			this.vColCond = Integer.parseInt(oColCond);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String vValueCellCond = "";
		setHorizontalAlignment(vAlinhamento);
		
		// With no condition column, vValueCellCond stays "", so an empty condition matches and
		// colours every cell.
		if (this.vColCond > -1) {
			vValueCellCond = Objects.toString(table.getValueAt(row, vColCond), "");
		}

		if (!vCondicao.equals("") && (!Objects.toString(value, "").equals(""))) {

		}
		
		if (vCondicao.equals(vValueCellCond)) {
			setForeground(new Color(vCor[0], vCor[1], vCor[2]));
		} else {
			// Resetting to null stops this shared renderer from carrying the previous row's colour
			// into the next cell.
			setForeground(null);	
		}
		

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
