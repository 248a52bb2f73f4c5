package nucleo.bd.sql;

/**
 * <p>Objetivo: Genera SQL nativo</p>
 */
public interface SQLInterface {
    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion);

    /**
     * Objetivo: Genera un select a partir de la misma condicion del where
     *
     * @param   nombreTablas    Nombre de las tablas
     * @param   campos          Campos a seleccionar separados por ","
     * @param   condicion       Condicion del select
     * @param   ordenarPor      Campo por el cual se desea ordenar
     * @return  Cadena con la sentencia SQL (select)
     */
    public String select(String nombreTablas, String campos, String condicion, String ordenarPor);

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
    public String select(String nombreTablas, String campos, String condicion, String ordenarPor, String orden);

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
    public String select(String nombreTablas, String campos, String condicion, String rp, String pagina, String ordenarPor, String orden, String qtype, String query);
    /**
     * Objetivo: Forma un insert a partir del nombreTabla y los valores en un arrgelo
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   valores     Arreglo con los valores (nombre_campo, valor_campo)
     * @return  Cadena con la sentencia SQL (insert)
     */
    public String insert(String nombreTabla, String[][] valores);

    /**
     * Objetivo: Forma un update a partir del nombreTabla y los valores en un arrgelo
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   valores     Arreglo con los valores a actualizar (nombre_campo, valor_campo)
     * @param   condicion   Condicion del Update
     * @return  Cadena con la sentencia SQL (update)
     */
    public String update(String nombreTabla, String[][] valores, String condicion);

    /**
     * Objetivo: Elimina de la base de datos
     *
     * @param   nombreTabla Nombre de la tabla
     * @param   condicion   Condicion del registro que se quiere eliminar
     * @return  Cadena con la sentencia SQL (delete)
     */
    public String delete(String nombreTabla, String condicion);

    /**
     * Objetivo: Obtiene el valor de la secuencia
     *
     * @param   nombreSecuencia Nombre de la secuencia
     *
     * @return  Cadena con la sentencia SQL
     */
    public String obtenerValorSecuencia(String nombreSecuencia);
}
