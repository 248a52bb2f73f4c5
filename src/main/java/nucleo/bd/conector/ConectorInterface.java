/*
 * Lists the operations Conector invokes by name on the loaded engine class: connecting, SQL,
 * procedure calls and transactions. Conector finds methods with getMethod alone, so it also calls
 * getError, getErrorMensaje and getCodigoError, which are not declared here.
 */
package nucleo.bd.conector;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Savepoint;

import nucleo.vo.DatosConexionBD;

public interface ConectorInterface {

    public void conectar(DatosConexionBD datos);

    public Connection GetConector();

    public boolean verificarConexion();

    public void reConectar();

    public void cerrar();

    public void ejecutar(String sql);

    public void ejecutarIUD(String sql);

    public CallableStatement ejecutarProcedimiento(String v_sql, Object[] ParametrosEntrada, int[] ParametrosSalida);

    public Resultado getResultado();

    public int getNumRegistrosAfectados();

    public void iniciarTransaccion();

    public void reversarTransaccion();

    public void reversarTransaccion(Savepoint v_Punto);

    public void finalizarTransaccion();
}
