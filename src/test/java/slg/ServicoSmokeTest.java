package slg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import slg.condao.SlgConexaoServ;
import slg.condao.SlgInterface;

class ServicoSmokeTest {
    @Test
    void autorizaComASenhaDoServidor() throws Exception {
        Dialogos.ligar();
        Servico.config(Servico.h2("sysg"));
        Servico.iniciar();
        SlgInterface vCon = new SlgConexaoServ().getConInterface(Servico.SENHA);
        assertEquals("Autorizado", vCon.autorizaAcesso(Servico.SENHA));
        assertEquals("Usuário", vCon.NivelPermido("ana", "x"));
    }
}
