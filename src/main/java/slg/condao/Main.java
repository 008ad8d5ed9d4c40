/*
 * Creates static SlgConexao and SlgDao instances and an empty ErroSql string when the class loads.
 */
package slg.condao;

public class Main {

    static SlgConexao vConexao = new SlgConexao();
    static SlgDao vDao = new SlgDao();
    static String ErroSql = "";

    static public void main(String[] args) {
    }
}
