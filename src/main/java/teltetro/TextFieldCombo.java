/*
 * Provides a text field that autocompletes typed text against the items of a list and can keep a
 * JLGComboBox selection in step. The inner AutoDocument intercepts inserts and removals, asks
 * getMatch for the first item starting with the text before the caret, replaces the whole content
 * with it and selects the completed tail so the next keystroke overwrites it. Items may be plain
 * objects or String arrays; an array is compared by a column the combo chooses or by all entries
 * joined with semicolons. In limit-to-list mode unmatched input falls back to the match for the
 * text before it, otherwise it is inserted as typed.
 */
package teltetro;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import slg.util.mFormat;

class TextFieldCombo extends JTextField {
    /**
     * Never null: both constructors and setDataList throw IllegalArgumentException for a null
     * list.
     */
    private List dataList;
    private boolean isCaseSensitive = false;
    /**
     * Default true; init reads it once to preload the first item, so changing it later affects
     * only edits.
     */
    private boolean isLimitToList = true;
    private JLGComboBox autoComboBox = null;

    // Documento
    class AutoDocument extends PlainDocument {
        /**
         * Removes the replaced range first, then routes the new text through insertString so
         * completion applies to replacements too.
         */
        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            super.remove(offset, length);
            insertString(offset, text, attrs);
        }

        public void insertString(int offset, String str,
                                 AttributeSet attrs) throws BadLocationException {
            // Empty inserts change nothing and trigger no lookup.
            if (str == null || "".equals(str)) {
                return;
            }

            // Example with items Apple and Banana: typing a into an empty field gives prefix ""
            // and match Apple; end is 0, the content becomes Apple and pple is selected from
            // position 1.
            String prefix = getText(0, offset);
            String match = getMatch(prefix + str);

            int end = offset + str.length() - 1;

            // No match with limit-to-list: the key is dropped by completing the text before it,
            // and end moves back so the selection starts where the key would have gone.
            if (isLimitToList && match == null) {
                match = getMatch(prefix);
                end--;
            } else if (!isLimitToList && match == null) {
                // Free-text mode: unmatched input goes in unchanged and the combo is not touched.
                super.insertString(offset, str, attrs);
                return;
            }

            if (autoComboBox != null && match != null) {
                autoComboBox.setSelectedValue( match );
            }

            // The content is swapped for the matched item's text, which also restores the item's
            // own case when matching ignores case.
            super.remove(0, getLength());
            super.insertString(0, match, attrs);

            // The typed part stays unselected and the completion is selected.
            setSelectionStart(end + 1);
            setSelectionEnd(getLength());
        }

        public void remove(int offset, int length) throws BadLocationException {
            // Removal recomputes from the selection start minus one, so each backspace shortens
            // the matched prefix by one character.
            int pos = getSelectionStart();
            if (pos > 0)
                pos--;
            // Example: Apple with le selected starts at 3, so pos is 2 and Ap matches Apple again,
            // which is reinserted with ple selected.
            String match = getMatch(getText(0, pos));

            // Only free-text mode without a match performs the requested removal; otherwise the
            // content is rebuilt from the match.
            if (!isLimitToList && match == null) {
                super.remove(offset, length);
            } else {
                super.remove(0, getLength());
                super.insertString(0, match, null);
            }

            if (autoComboBox != null && match != null) {
                autoComboBox.setSelectedValue( match );
            }
            // A failing selection update is swallowed and does not propagate out of remove.
            try {
                setSelectionStart(pos);
                setSelectionEnd(getLength());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Without a combo, array items are always compared joined, never by column.
     */
    public TextFieldCombo(List list) {
        if (list == null) throw
                new IllegalArgumentException("values can not be null");
        dataList = list;
        init();
    }

    /**
     * Links a combo, which receives selection updates and chooses the array column.
     */
    TextFieldCombo(List list, JLGComboBox comboBox) {
        if (list == null) throw
                new IllegalArgumentException("values can not be null");
        dataList = list;
        autoComboBox = comboBox;
        init();
    }

    private void init() {
        // The custom document must be installed before setText so the preloaded value and every
        // later edit go through it; replaceSelection also casts to it.
        setDocument(new AutoDocument());
        if (isLimitToList && dataList.size() > 0) // item em array sem combo: o item inteiro, como no getMatch
            setText(dataList.get(0) instanceof String[] && autoComboBox == null ? String.join(";", (String[]) dataList.get(0)) : dataList.get(0).toString());
    }

    /**
     * Linear scan in list order: the first item whose text starts with prefix wins, and an empty
     * prefix never matches, giving null.
     */
    private String getMatch(String prefix) {
        // Caso ele demande para buscar dados de uma coluna específica, eu busco...
        mFormat  vFmt = new mFormat();
        String itemText = "";

        for (int i = 0; i < dataList.size(); i++) {
            // Caso a lista seja um array...
           if(dataList.get(i) instanceof String[]) {
               // Example without a column: {"01", "Apple"} is compared as 01;Apple.
               String[] vItem = (String[])dataList.get(i);

               // Sem combo associado, usa o item inteiro
               int vIndex = autoComboBox != null ? autoComboBox.getColListConectado() : -1;

               // Caso não tenha nenhuma coluna específica, eu coloco tudo no Item
               if(vIndex < 0) {
                   String vItemFull = "";

                   for(String Item : vItem) {
                       if(vItemFull.equals("")) {
                           vItemFull = Item;
                       }
                       else {
                           vItemFull += (";" + Item);
                       }
                   }

                   itemText = vItemFull;
               }
               else {
                   itemText = vFmt.Nz(vItem[vIndex], "");
               }
           }
           else {
               itemText = vFmt.Nz(dataList.get(i), "");
           }

           if (itemText != null) {
                // Case-insensitive matching lowers both sides; the returned text keeps the item's
                // own case.
                if (!isCaseSensitive && !prefix.equals("")) { // Aqui eu faço a verificação sem case sensitive
                    if(itemText.toLowerCase().startsWith(prefix.toLowerCase())) {
                        // As a side effect the raw list item, not its text, is stored in the
                        // combo's vSelectedList.
                        if (autoComboBox != null) {
                            autoComboBox.vSelectedList = dataList.get(i);
                        }
                        return itemText;
                    }
                }
                else if (isCaseSensitive && !prefix.equals("")) { // Aqui eu faço a verificação com case sensitive
                    if(itemText.startsWith(prefix)) {
                        if (autoComboBox != null) {
                            autoComboBox.vSelectedList = dataList.get(i);
                        }
                        return itemText;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Typed keys reach the document through here; dot and mark are ordered so the replaced range
     * runs forward in whichever direction the text was selected.
     */
    public void replaceSelection(String s) {
        AutoDocument doc = (AutoDocument) getDocument();
        if (doc != null) {
            try {
                int start = Math.min(getCaret().getDot(),
                                     getCaret().getMark());
                int end = Math.max(getCaret().getDot(),
                                   getCaret().getMark());
                // Any exception from the replacement is swallowed here.
                doc.replace(start, end - start, s, null);
            } catch (Exception e) {
            }
        }
    }

    public boolean isCaseSensitive() {
        return isCaseSensitive;
    }

    public void setCaseSensitive(boolean flag) {
        isCaseSensitive = flag;
    }

    public boolean isLimitToList() {
        return isLimitToList;
    }

    public void setLimitToList(boolean flag) {
        isLimitToList = flag;
    }

    public List getDataList() {
        return dataList;
    }

    /**
     * The new list is used from the next edit on; the current text is neither rechecked nor
     * preloaded.
     */
    public void setDataList(List oList) {
        if (oList == null) throw
                new IllegalArgumentException("values can not be null");
        dataList = oList;
    }
}
