-- Tabelas que o serviço lê: Login e AutorizaAcesso (NivelPermido),
-- Usuarios e AcessoDosObjetos (mUsuario), Empresa (RegistraServer).
CREATE TABLE Login (Usuario VARCHAR(50), Nome VARCHAR(100), Senha VARCHAR(50), Nivel VARCHAR(255));
CREATE TABLE AutorizaAcesso (objeto VARCHAR(100), Gravacao BOOLEAN, Descricao VARCHAR(255), nivelpermitido VARCHAR(100));
CREATE TABLE Usuarios (Usuario VARCHAR(50), Nome VARCHAR(100), Nivel VARCHAR(255));
CREATE TABLE AcessoDosObjetos ([Nivel permitido] VARCHAR(100));
CREATE TABLE Empresa (Cnpj VARCHAR(18), Razao VARCHAR(255));
