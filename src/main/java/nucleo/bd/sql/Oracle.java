package nucleo.bd.sql;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Objetivo: Genera SQL nativo</p>
 * <p>Motor de base de datos: Oracle</p>
 */
public class Oracle implements SQLInterface {
    private String sufijo = "";
    /** Definicion del logger */
    private Logger logger = LoggerFactory.getLogger(this.getClass().toString());

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion) {
        return select(nombreTablas, campos, condicion, "-1", "-1", "", "", "", "");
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
        nombreTablas = nombreTablas.trim().toUpperCase();
        campos = campos.trim().toUpperCase();
        condicion = condicion.trim();

        String[] arrTablas = nombreTablas.split(",");
        String[] arrCampos = campos.split(",");

        int numPagina = 0;
        int cantRegistros = -1;

        try {
            numPagina = Integer.parseInt(pagina) - 1;
        } catch (Exception e) {
        }

        try {
            cantRegistros = Integer.parseInt(rp);
        } catch (Exception e) {
        }

        if (arrCampos.length == 1 && "*".equals(arrCampos[0])) {
            if (cantRegistros > 0) {
                for (int i = 0; i < arrTablas.length; i++) {
                    campos = ((i > 0) ? campos + "," : "") + arrTablas[i] + ".*";
                }
            }
        }

        String sql = "select T__.*,'_grupo_' AS grupo " + ((!"".equals(ordenarPor)) ? ",rank() over (order by " + ordenarPor + " " + orden + ") ORDEN" : "")
                + " from(SELECT " + campos + " FROM " + nombreTablas + ((condicion.length() > 0) ? " WHERE " + condicion : "") + ")T__";

        String whereAnd = " AND ";

        if (sql.toUpperCase().indexOf("WHERE") == -1 && query.length() == 0) {
            whereAnd = " WHERE ";
        }

        String limitP1 = "";
        String limitP2 = "";

        limitP1 = (cantRegistros > 0) ? "select T2_.* from (SELECT T_.*,max(rownum) OVER (PARTITION BY grupo) as n_registros,rownum RN from ( " : "";
        limitP2 = (cantRegistros > 0) ? ")T_) T2_ WHERE RN >=" + ((numPagina * cantRegistros) + 1) + " AND RN<=" + ((numPagina + 1) * cantRegistros) : "";
        qtype = qtype.replaceAll("\"", "'");
        // el texto de busqueda va dentro de un literal SQL
        query = query.replace("'", "''");

        sql = limitP1 + sql.replaceAll("@_sufijo_@", this.sufijo) + ((query.length() == 0) ? limitP2 : (limitP2 + ((limitP2.length() == 0 && sql.toUpperCase().indexOf("WHERE") == -1) ? " WHERE " : " AND ") + " upper(" + qtype + ") like '%'||upper('" + query + "')||'%'")).toUpperCase().replaceAll("WHERE  AND", "WHERE ");

        sql = sql.replace(nombreTablas + " AND", nombreTablas + " WHERE");
        sql = (sql + "<>").replaceAll("WHERE <>$", "").replaceAll("<>$", "");
        sql = sql.replaceAll("' WHERE ROWNUM<=", "' AND ROWNUM<=");
        sql = sql.replaceAll("\\)T__ AND", "\\)T__ WHERE");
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
        String sql = "";
        String campos = "";
        String val = "";

        if (valores.length > 0) {
            for (int i = 0; i < valores.length; i++) {
                if (valores[i][0] != null) {
                    // separa solo despues de un campo ya escrito, aunque una fila anterior no tenga nombre
                    String coma = (campos.length() > 0) ? "," : "";
                    campos += coma + valores[i][0];

                    if (valores[i].length == 4 && valores[i][2].equalsIgnoreCase("DateVO")) {
                        if (valores[i][1].indexOf("-") < 0 && valores[i][1].indexOf("/") < 0 && valores[i][1].indexOf(":") < 0) { // sin fecha
                            val += coma + valores[i][1];
                        } else {
                            val += coma + "to_date('" + valores[i][1] + "','" + valores[i][3] + "')";
                        }
                    } else {
                        val += coma + valores[i][1];
                    }
                }
            }
        }

        sql = "INSERT INTO " + nombreTabla + "(" + campos + ") VALUES(" + val + ")";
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
        String sql = "";

        for (int i = 0; i < valores.length; i++) {
            String valor = (valores[i][1] != null && valores[i][1].length() != 0) ? valores[i][1] : "null";
            if (valores[i].length == 4 && valores[i][2].equalsIgnoreCase("DateVO") && (valor.indexOf("-") >= 0 || valor.indexOf("/") >= 0 || valor.indexOf(":") >= 0)) { // con fecha
                valor = "to_date('" + valor + "','" + valores[i][3] + "')";
            }
            sql += ((i > 0) ? "," : "") + valores[i][0] + "=" + valor;
        }

        sql = "UPDATE " + nombreTabla + " SET " + sql;

        if (!condicion.equals("")) {
            sql += " WHERE " + condicion;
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
        String sql = "DELETE FROM " + nombreTabla;

        if (!condicion.equals("")) {
            sql += " WHERE " + condicion;
        }

        return sql;
    }

    /**
     * Objetivo: Obtiene el siguiente valor de la secuencia
     *
     * @param   nombreSecuencia Nombre de la secuencia
     *
     * @return  Cadena con la sentencia
     */
    public String obtenerValorSecuencia(String nombreSecuencia) {
        String sql = "SELECT " + nombreSecuencia + ".nextval FROM dual";
        return sql;
    }
}
