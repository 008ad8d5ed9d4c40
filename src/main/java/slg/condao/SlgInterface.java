package slg.condao;

import java.io.File;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Esta classe e uma interface que ira guardar os metodos que seram utilizadas
 * remotamente. As implementacoes dos metodos se encontram na classe 
 * SlgInterfaceImpl.
 * 
 */
public interface SlgInterface extends Remote {

    /**
     * Every method runs on the server through RMI. Non-remote arguments and results cross the
     * network by serialization, so RecordSet must be serializable, and every call can fail with
     * RemoteException.
     */
    public String autorizaAcesso(String oSenha) throws RemoteException;

    /**
     * Este método serve para retornar um valor para determinar o nível de
     * acesso do usuário
     * @param oUsuario id do usuario, da tabela usuario
     * @param oNivel nivel a ser pesquisa ex: slg01
     * @return Nivel, - Nível de determinado usuário, e Aviso - Nivel de acesso invalido
     */
    public String NivelPermido(String oUsuario, String oNivel) throws RemoteException;

    /** 
     * Este métodos realiza pesquisas em banco de dados de forma precisa e
     * informando o banco de dados que será realizada a consulta.
     * @param oDB parametro com as seguintes opcoes sysg, slgNFe. opcional adicionar 
     * a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oCriterio parametro no formato object, um array que carrega
     * os criterios da SQL
     * @return um RecordSet
     */
    public RecordSet getRst(String oDB, String oSql, Object... oCriterio) throws RemoteException;

    /**
     * Este metodo recebe situacoes onde e possivel executar comandos, tais como:
     * insercao, exclusao e alteracao de registros das tabelas
     * @param oDB parametro com as seguintes opcoes sysg, slgNFe. opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oCriterio parametro no formato object, um array que carrega
     * os criterios da SQL
     * @return um String, com uma mensagem de Erro, caso exista
     */
    public String ExecuteSql(String oDB, String oSql, Object... oCriterio) throws RemoteException;

    /**
     * Este método serve para retornar os dados referentes ao ultimo update
     * @param oVersao versao em uso, sera utilizada para verificar a correspondencia e filtragem dos update
     * @return conteudo em formato de string do arquivo
     */
    public String[] getArquivoUpdate(String oVersao) throws RemoteException;

    /**
     * Este método serve para retornar dados dos usuários, baseado no criterios selecionados.
     * @param oDB
     * @return RecordSet com todos os usuárioss e seus ID respectivos.
     */
    public RecordSet getListaIdUsuario(String oDB) throws RemoteException;

    /**
     * Este método serve para retornar dados dos usuários, baseado no criterios selecionados.
     * @param oDB
     * @return RecordSet com todos os nomes dos usuáriose seus ID respectivos.
     */
    public RecordSet getListaNomeUsuario(String oDB) throws RemoteException;

    /**
     * Este método serve para retornar dados dos usuários, baseado no criterios selecionados.
     * @param oDB recebe o caminho da base de dados a ser pesquisada.
     * @param oUsuario
     * @return RecordSet com todos os nomes dos usuáriose seus ID respectivos.
     */
    public RecordSet getListaNivelAcesso(String oDB, String oUsuario) throws RemoteException;

    /**
     * Este método serve para retornar dados dos usuários, baseado no criterios selecionados.
     * @param oDB recebe o caminho da base de dados a ser pesquisada.
     * @param oCriterio
     * @return RecordSet com dados dos usuáriose seus ID respectivos.
     */
    public RecordSet getDadoUsuario(String oDB, String oUsuario, String oCriterio) throws RemoteException;

    /**
     * Este método serve para enviar um arquivo para o servidor
     * @param oDiretorio em qual pasta, do servidor, o arquivo será salvo.
     * @param oNome nome que o arquivo recebera ao salvar
     * @param oArquivo byte que carrega e descarrega o byte do arquivo
     * @return resultado, caso exista um erro 
     */
    public String upLoad(String oDiretorio, String oNome, byte[] oArquivo) throws RemoteException;

    /**
     * Este método serve para recuperar um arquivo do servidor
     * @param oDiretorio Lugar do arquivo
     * @param oNome nome do arquivo
     * @return byte que carrega e descarrega
     */
    public byte[] download(String oDiretorio, String oNome) throws RemoteException;

    /**
     * Este método recupera um arquivo do servidor
     * @param oDiretorio Lugar do arquivo
     * @param oNome nome do arquivo
     * @return file resultado da recuperacao de arquivo
     */
    public File downLoadFile(String oDiretorio, String oNome) throws RemoteException;

    /**
     * Este método serve para excluir um arquivo do servidor
     * @param oDiretorio Lugar do arquivo
     * @param oNome nome do arquivo
     * @return mensagem aviso caso ocorra.
     * @throws IOException
     */
    public String excluiArquivo(String oDiretorio, String oNome) throws RemoteException, IOException;

    /**
     * Este método serve para pesquisar um conjunto de arquivos que pertencam ao diretorio
     * que execute esta classe
     * @param oDiretorio Lugar do arquivo
     * @param oNome nome do arquivo, pode ser utilizado rotas
     * @param oFiltro especifica o tipo de arquivo e o nome que deve estar ligado a ele 
     * @return String[] com o nome dos arquivos localizados
     */
    public String[] encotraArquivo(String oDiretorio, String oNome, String oFiltro) throws RemoteException;

    /**
     * Este método serve para pesquisar um conjunto de arquivos que pertencam ao diretorio
     * que execute esta classe
     * @param oDiretorio Lugar do arquivo
     * @param oNome nome do arquivo
     * @param oFiltro especifica o tipo de arquivo
     * @return String[] com o nome dos arquivos localizados
     */
    public String[] getListaDeArquivo(String oDiretorio, String oNome, String oFiltro) throws RemoteException;

    /**
     * Este método serve para pesquisar um conjunto de arquivos ou diretorio que pertencam ao diretorio
     * que execute esta classe
     * @param oDiretorio caminho da pasta, ou diretorio
     * @param oNome nome do arquivo, pode ser usado nome com caracteres curingas ex: sdkj*akhd
     * @param oFiltro especifica o tipo de arquivo
     * @return um array File
     * @throws RemoteException 
     */
    public File[] getListFile(String oDiretorio, String oNome, String oFiltro) throws RemoteException;

    /**
     * Este método serve parar determinar se um file e um diretorio
     * @param oDiretorio caminho da pasta, ou diretorio, a qual, o arquivo não pode utilizar rotas
     * @param oArquivo pode ser usado nome com caracteres curingas ex: sdkj*akhd
     * @return true - se for um diretorio , false - se for um arquivo
     * @throws RemoteException 
     */
    public boolean isDirectory(String oDiretorio, File oArquivo) throws RemoteException;

    /**
     * Este método de execução serve para realizar insert.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe. opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oRs, RecordSet que carrega os dados para serem intersidos no insert
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific campo que será utilizado para validade em array
     * @return mensagem de erro, caso exista
     */
    public String Insert(String oDB, String oSql, RecordSet oRs, String oSqlVerific, String oCampoVerific) throws RemoteException;

    /**
     * Este método de execução serve para realizar insert.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe. opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oDado array que carrega os dados para serem intersidos no insert
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific campo que será utilizado para validade em array
     * @return dados
     */
    public String Insert(String oDB, String oSql, String[] oDado, String oSqlVerific, int oCampoVerific) throws RemoteException;

    /**
     * Este método de execução serve para realizar insert.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe. opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oColDado nome das colunas carregadas no byte
     * @param oByteFile object que carrega dados de um arquivo
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific campo que será utilizado para validade em array
     * @return dados
     */
    public String Insert(String oDB, String oSql, String oColDado, byte[] oByteFile, String oSqlVerific, int oCampoVerific) throws RemoteException;

    /**
     * Este é um método de execução que serve para realizar atualizações massivas
     * nas tabelas
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe. opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oRs resultado que cacrega dados para serem atualizados
     * @return um String, com uma mensagem de Erro, caso exista
     */
    public String Update(String oDB, String oSql, RecordSet oRs) throws RemoteException;

    /**
     * Este método serve para inserir um registro e retornar o ID criado
     * @param oDB banco de dados a ser conectado
     * @param oSql Comando Insert
     * @param oTabelaColunaId nome da tabela a ser pesquisada seguido pela coluna a ser retornada ex:tab_Teste,codUsuario
     * @param oDado dados a serem inseridos
     * @return numero do ID criado
     */
    public String addRow(String oDB, String oSql, String oTabelaColunaId, Object... oDado) throws RemoteException;
}
