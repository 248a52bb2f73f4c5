package nucleo.bd.sql;

import java.lang.reflect.Method;

import nucleo.bd.config.Config;
import nucleo.error.ErrorInterface;
import nucleo.miscelanea.ConvertirPrimeraEnMayuscula;
import nucleo.vo.VO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Objetivo: Genera SQL nativo</p>
 * <p>Motor de base de datos: Oracle, SQLServer</p>
 */
public class SQL implements ErrorInterface {
    /** Indica presencia de errores*/
    private boolean error = false;
    /** Error generado*/
    private String errorMsg = "";
    /** Sufijo de los esquemas propietarios de las tablas*/
    private String sufijo = "";
    /** Clase que genera el SQL del motor */
    private Class claseSQL;
    /** Objeto de sentencias SQL */
    private Object objSQL;

    /** Definicion del logger */
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    /**
     * Objetivo: Constructor por defecto
     */
    public SQL() {
        Config config = new Config();
        procesar(config.MOTOR);
    }

    /**
     * Objetivo: Constructor con parametro
     *
     * @param motor Nombre del motor (min o may)
     */
    public SQL(String motor) {
        procesar(motor);
    }

    /**
     * Objetivo: Define al motor que se lo crea e instancia su clase
     *
     * @param motor Nombre del motor
     */
    private void procesar(String motor) {
        try {
            motor = ConvertirPrimeraEnMayuscula.convertir(motor);
            this.claseSQL = Class.forName("nucleo.bd.sql." + motor);
            this.objSQL = claseSQL.newInstance();
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][procesar][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][procesar][Exception]:{}", ex.getMessage());
        }
    }

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion) {
        return select(nombreTablas, campos, condicion, "");
    }

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @param   ordenarPor      Campo por el cual se desea ordenar
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion, String ordenarPor) {
        return select(nombreTablas, campos, condicion, "-1", "-1", ordenarPor, "", "", "");
    }

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @param   ordenarPor      Campo por el cual se desea ordenar
     * @param   orden           orden (asc/desc) de la consulta
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion, String ordenarPor, String orden) {
        return select(nombreTablas, campos, condicion, "-1", "-1", ordenarPor, orden, "", "");
    }

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @param   rp              cantidad de registros por pagina
     * @param   pagina          numero de pagina
     * @param   ordenarPor      Campo por el cual se desea ordenar
     * @param   orden           orden (asc/desc) de la consulta
     * @param   qtype           nombre_campo para busqueda
     * @param   query           busqueda
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion, String rp, String pagina, String ordenarPor, String orden, String qtype, String query) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("select", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
            sql = (String) metodo.invoke(objSQL, nombreTablas, campos, condicion, rp, pagina, ordenarPor, orden, qtype, query);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][select][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][select][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Forma un insert a partir del nombreTabla y los valores en un arrgelo
     *
     * @param   vo  VO con los datos a insertar
     * @return  Cadena con la sentencia SQL (insert)
     */
    public String insert(VO vo) {
        String sql = null;

        try {
            String[][] tmp = vo.getDatosVO();

            if (!vo.getError()) {
                Method metodo = claseSQL.getMethod("insert", new Class[]{String.class, String[][].class});
                sql = (String) metodo.invoke(objSQL, vo.getTablaVO(), tmp);
            } else {
                this.error = true;
                this.errorMsg += "[nucleo.bd.sql.SQL][insert][Error]:" + vo.getErrorMensaje();
                logger.error("[nucleo.bd.sql.SQL][insert]:{}", vo.getErrorMensaje());
            }
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][insert][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][insert][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Forma un insert a partir del nombreTabla y los valores en un arrgelo
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   valores     Arreglo con los valores (nombre_campo, valor_campo)
     * @return  Cadena con la sentencia SQL (insert)
     */
    public String insert(String nombreTabla, String[][] valores) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("insert", new Class[]{String.class, String[][].class});
            sql = (String) metodo.invoke(objSQL, nombreTabla, valores);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][insert][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][insert][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Forma un update a partir del VO
     *
     * @param   vo          Vo con los datos para la actualizacion
     * @param   condicion   Condicion del Update
     * @return  Cadena con la sentencia SQL (update)
     */
    public String update(VO vo, String condicion) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("update", new Class[]{String.class, String[][].class, String.class});
            sql = (String) metodo.invoke(objSQL, vo.getTablaVO(), vo.getDatosVONotNull(), condicion);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][update][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][update][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Forma un update a partir del nombreTabla y los valores en un arrgelo
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   valores     Arreglo con los valores a actualizar (nombre_campo, valor_campo)
     * @param   condicion   Condicion del Update
     * @return  Cadena con la sentencia SQL (update)
     */
    public String update(String nombreTabla, String[][] valores, String condicion) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("update", new Class[]{String.class, String[][].class, String.class});
            sql = (String) metodo.invoke(objSQL, nombreTabla, valores, condicion);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][update][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][update][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Elimina de la base de datos
     *
     * @param   vo  Vo generar la condicion
     * @return  Cadena con la sentencia SQL (delete)
     */
    public String delete(VO vo) {
        String sql = null;

        try {
            String[][] tmp = vo.getDatosVONotNull();

            String condicion = "";
            for (int i = 0; i < tmp.length; i++) {
                if (i != 0) {
                    condicion += " AND ";
                }

                condicion += " " + tmp[i][0] + "=" + tmp[i][1];
            }

            sql = delete(vo.getTablaVO(), condicion);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][delete][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][delete][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Elimina de la base de datos
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   condicion   Condicion del registro que se quiere eliminar
     * @return  Cadena con la sentencia SQL (delete)
     */
    public String delete(String nombreTabla, String condicion) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("delete", new Class[]{String.class, String.class});
            sql = (String) metodo.invoke(objSQL, nombreTabla, condicion);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][delete][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][delete][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    /**
     * Objetivo: Obtiene el siguiente valor de la secuencia
     *
     * @param   nombreSecuencia Nombre de la secuencia
     * @return  Cadena con la sentencia
     */
    public String obtenerValorSecuencia(String nombreSecuencia) {
        String sql = null;

        try {
            Method metodo = claseSQL.getMethod("obtenerValorSecuencia", new Class[]{String.class});
            sql = (String) metodo.invoke(objSQL, nombreSecuencia);
        } catch (Exception ex) {
            this.error = true;
            this.errorMsg += "[nucleo.bd.sql.SQL][obtenerValorSecuencia][Exception]:" + ex.getMessage();
            logger.error("[nucleo.bd.sql.SQL][obtenerValorSecuencia][Exception]:{}", ex.getMessage());
        }

        return sql;
    }

    public boolean getError() {
        return this.error;
    }

    public String getErrorMensaje() {
        return this.errorMsg;
    }
}
