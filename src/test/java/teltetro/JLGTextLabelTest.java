// Testes do JLGTextLabel: regras de número, inteiro, mínimo/máximo e tamanho máximo na digitação.
package teltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import org.junit.jupiter.api.Test;

class JLGTextLabelTest {

    @Test
    void numeroComMaximo() throws Exception {
        JLGTextLabel vCampo = new JLGTextLabel("Qtd", "");
        JLGTableTest.naJanela(vCampo, () -> {
            vCampo.setIsNumeric(true);
            vCampo.setMaxValue("100");
            JTextField vTxt = vCampo.getEditor();
            // "a" is refused as non-numeric, and the last "0" is refused because 500 > 100. A
            // refusal turns the border red.
            JLGTableTest.digita(vTxt, "5a00");
            assertEquals("50", vCampo.getText());
            assertEquals(Color.RED, ((LineBorder) vTxt.getBorder()).getLineColor());
            // The decimal comma is accepted: 50,5 <= 100.
            JLGTableTest.digita(vTxt, ",5");
            assertEquals("50,5", vCampo.getText());
            // a faixa vale para o texto como fica: o selecionado é substituído
            vTxt.setText("50");
            vTxt.selectAll();
            JLGTableTest.digita(vTxt, "7");
            assertEquals("7", vCampo.getText());
            // limites decimais
            vCampo.setMaxValue("7,5");
            vCampo.setMinValue("-0,5");
            // "71" would exceed 7,5, so the key is dropped.
            JLGTableTest.digita(vTxt, "1");
            assertEquals("7", vCampo.getText());
            vTxt.setText("");
            // "-" alone passes; "-1" is below -0,5 and is refused.
            JLGTableTest.digita(vTxt, "-1");
            assertEquals("-", vCampo.getText());
        });
    }

    @Test
    void inteiroComMinimoNegativo() throws Exception {
        JLGTextLabel vCampo = new JLGTextLabel("Saldo", "");
        JLGTableTest.naJanela(vCampo, () -> {
            vCampo.setIsNumeric(true);
            vCampo.setIsInteger(true);
            vCampo.setMinValue("-5");
            // "-" sozinho passa; -9 fica abaixo do mínimo; a vírgula não é inteira
            JLGTableTest.digita(vCampo.getEditor(), "-9,3");
            assertEquals("-3", vCampo.getText());
            // o mínimo não barra o primeiro dígito de um valor válido
            vCampo.setText("");
            vCampo.setMinValue("10");
            JLGTableTest.digita(vCampo.getEditor(), "15");
            assertEquals("15", vCampo.getText());
        });
    }

    @Test
    void tamanhoMaximoDoTexto() throws Exception {
        JLGTextLabel vCampo = new JLGTextLabel("UF", "");
        JLGTableTest.naJanela(vCampo, () -> {
            vCampo.setMaxCharacter(2);
            JTextField vTxt = vCampo.getEditor();
            // The third char would exceed 2 and is dropped.
            JLGTableTest.digita(vTxt, "abc");
            assertEquals("ab", vCampo.getText());
            // com o texto selecionado a tecla substitui
            vTxt.selectAll();
            JLGTableTest.digita(vTxt, "x");
            assertEquals("x", vCampo.getText());
        });
    }
}
