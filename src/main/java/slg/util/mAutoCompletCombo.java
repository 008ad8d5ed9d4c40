/*
 * Replaces the text document of an editable combo's editor so that each insertion looks up the
 * first item whose text starts with the whole current text. It selects that item, rewrites the
 * text with the item's full text and highlights the completed part, so further typing overwrites
 * it. vSelecionando marks these rewrites so they are not treated as typing.
 */
package slg.util;

import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Completa o texto digitado numa JComboBox editável com o primeiro item que começa
 * com ele (sem diferenciar maiúsculas) e seleciona esse item na combo.
 * Com oLimiteItemLista, recusa o texto que não corresponde a nenhum item.
 */
public class mAutoCompletCombo extends PlainDocument {

    private JComboBox vComboBox;
    private JTextComponent vEditor;
    private boolean vLimiteItemLista;
    private boolean vSelecionando = false;

    public mAutoCompletCombo(JComboBox oComboBox, boolean oLimiteItemLista) {
        vComboBox = oComboBox;
        vLimiteItemLista = oLimiteItemLista;
        // The editor component must be a JTextComponent, or this cast fails.
        vEditor = (JTextComponent) oComboBox.getEditor().getEditorComponent();
        vEditor.setDocument(this);
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attrs) throws BadLocationException {
        super.insertString(offset, str, attrs);
        // Skips the lookup for the insertion made at 399 and for any text set while the combo
        // selection changes.
        if (vSelecionando || str == null || str.equals("")) {
            return;
        }
        Object vItem = getItem(getText(0, getLength()));
        if (vItem == null) {
            if (vLimiteItemLista) {
                // Removes only the text just typed, so what was typed before stays.
                super.remove(offset, str.length());
                Toolkit.getDefaultToolkit().beep();
            }
            return;
        }
        vSelecionando = true;
        try {
            vComboBox.setSelectedItem(vItem);
            // With an item "Campinas", typing "cam" turns the text into "Campinas".
            super.remove(0, getLength());
            super.insertString(0, vItem.toString(), attrs);
        } finally {
            vSelecionando = false;
        }
        vEditor.setCaretPosition(getLength());
        // The caret goes to the end and then moves back to the end of the typed text, selecting
        // the completion: after "ca" typed at offset 1, the selection covers 2 to 8, which is
        // "mpinas".
        vEditor.moveCaretPosition(offset + str.length());
    }

    private Object getItem(String oPrefixo) {
        for (int i = 0; i < vComboBox.getItemCount(); i++) {
            Object vItem = vComboBox.getItemAt(i);
            // Both sides are lower-cased and the items are scanned in order, so the first match
            // wins.
            if (vItem != null && vItem.toString().toLowerCase().startsWith(oPrefixo.toLowerCase())) {
                return vItem;
            }
        }
        return null;
    }
}
