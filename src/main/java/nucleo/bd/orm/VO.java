package nucleo.bd.orm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nucleo.bd.conector.Conector;
import nucleo.bd.conector.Resultado;
import nucleo.error.ErrorInterface;
import nucleo.miscelanea.Archivo;
import nucleo.miscelanea.ConvertirPrimeraEnMayuscula;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
*	Clase para la creacion de metadatos en tiempo de ejecucion.
*
*	@info Esta clase se encarga de gererar la complilacion para crear archivos de tipo VO(Value Object)
*/
public class VO implements ErrorInterface{
	
	/** Conector hacia la base de datos */
	private Conector conector;
	/** Nombre del paquete para crear el archivo VO */ 
	private String paquete=null;
	/** Imports del archivo VO */
	private String imports="import nucleo.vo.VO;";
	/** Prefijo de la aplicacion */
	private String prefijo="";
	/** Ruta absoluta para guardar el archivo */
	private String ruta=null;
	/** Tablas a usar */
	private String[] tablas=null;
	/** Matris de Campos con su nombre*/
	private String[] campos=null;
	/** Matris de tipo de campos*/
	private String[] tipos=null;
	/** Matris con la longitud de los campos*/
	private String[] longitud=null;
	/** Matris de precision de tipos numericos */
	private String[] precision=null;
	/** Matris de escala de tipos numericos */
	private String[] escala=null;
	/** Matris con valores NULOS de las Columnas*/
	private String[] nulos=null;
	/** Matris con valores de la llave principal */
	private String[] llave=null;
	/** Valida el error*/
	private boolean error;
	/** Mensaje de error */
	private String errorMsg="";
	/** Variable encargada del logger */
	private Logger logger = LoggerFactory.getLogger(this.getClass().toString());
	
	/**
	 *	@info Constructores
	 * 
	 *	@param conector
	 *	@param ruta
	 *	@param paquete
	 *	@param tablas
	 *	@param prefijo
	 */
	public VO(Conector conector,String ruta,String paquete, String[] tablas,String prefijo){
		this.conector = conector;
		this.ruta = ruta;
		this.paquete = paquete;
		this.tablas = tablas;
		this.prefijo = prefijo;
		// All generation happens inside the constructor, one file per table, before the object is
		// returned.
		this.procesar();
	}//Constructor
	
	private void procesar(){
		// tablas must not be null. An empty array sets the error flag with an empty message and
		// writes no file.
		if(tablas.length>0){
			for(int i=0; i<tablas.length;i++){
				// Only imports, campos and tipos are reset here. llave, nulos, longitud, precision
				// and escala keep the previous table's values until the next queries overwrite
				// them.
				limpiar();
				obtenerDescripcionTabla(tablas[i]);
				obtenerLlavePrimaria(tablas[i]);
				generarArchivo(tablas[i]);
			}//for
		}/** Inicia proceso */
		else{
			error = true;
			errorMsg = "";
			logger.error("[nucleo.bd.orm][procesar]:No se especificaron tablas.");
		}//no hay tablas
	}//procesar
	
	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL
	 * @param valor
	 */
	private String escaparLiteral(String valor){
		// Doubles single quotes so the value stays one SQL literal: O'Neil becomes O''Neil. null
		// stays null.
		return valor==null ? null : valor.replace("'", "''");
	}//escaparLiteral
	
	/**
	 * 
	 * @param tabla
	 */
	private void obtenerDescripcionTabla(String tabla){
		// Here the owner is compared as passed, while obtenerLlavePrimaria uppercases it. Both
		// names must match the data dictionary's stored case.
		String sql = "SELECT column_name,data_type,data_length,data_precision,data_scale,nullable "+
					 "FROM all_tab_columns WHERE table_name ='"+escaparLiteral(tabla)+"' AND "+
					 "      OWNER='"+escaparLiteral(prefijo)+"'";
		logger.info("[nucleo.bd.orm][obtenerDescripcionTabla]SQL:{}",sql);
		conector.ejecutar(sql);
		if(!conector.getError()){
			Resultado res = conector.getResultado();
			Integer numReg = res.getNumRegistros();
			logger.info("[nucleo.bd.orm][obtenerDescripcionTabla]VO:{}",conector.getNumRegistrosAfectados());
			if(conector.getError()){logger.error("[nucleo.bd.orm][obtenerDescripcionTabla]:{}",conector,this.getErrorMensaje());}
			if(res!=null){
				// Positions the cursor so the first next() returns the first row.
				res.beforeFirst();
				logger.info("[nucleo.bd.orm][obtenerDescripcionTabla]:Es el primero - ",res.toString());
				int i = 0;
				// The arrays are sized from getNumRegistros, so that count must equal the number
				// of rows next() returns, or the loop runs past the end.
				String[] tmpCampos = new String[numReg];
				String[] tmpTipos = new String[numReg];
				String[] tmpLong = new String[numReg];
				String[] tmpPrec = new String[numReg];
				String[] tmpEsca = new String[numReg];
				String[] tmpNulos = new String[numReg];
				while(res.next()){
					tmpCampos[i] = res.get("column_name");
					tmpTipos[i] = res.get("data_type");
					tmpLong[i] = res.get("data_length");
					tmpPrec[i] = res.get("data_precision");
					tmpEsca[i] = res.get("data_scale");
					tmpNulos[i] = res.get("nullable");
					i++;
				}//while
				// All six arrays share one index per column, and they are replaced only after
				// every row is read.
				campos = tmpCampos;
				tipos = tmpTipos;
				longitud = tmpLong;
				precision = tmpPrec;
				escala = tmpEsca;
				nulos = tmpNulos;
			}//fin de se encontro resultado
			else{logger.warn("[nucleo.bd.orm][obtenerDescripciontabla]:No se encuentran registros");}
		}//fin de no error
		else{logger.error("[nucleo.bd.orm][obtenerDescripcionTabla]:{}",conector.getErrorMensaje());}
	}//obtenerDescripcionTabla
	/**
	 * 
	 * @param tabla
	 */
	private void obtenerLlavePrimaria(String tabla){
		// ORDER BY position keeps composite key columns in declared order. That order becomes both
		// the llave array and the key constructor's parameter order.
		String sql = " SELECT cols.position, cols.column_name " +
				" FROM all_constraints cons, all_cons_columns cols" +
				" WHERE cons.constraint_type = 'P' " +
				"    AND cons.constraint_name = cols.constraint_name" +
				"     AND cons.owner = cols.owner " +
				"    AND cons.owner = '"+escaparLiteral(prefijo.toUpperCase())+"' " +
				"     AND cons.status = 'ENABLED'" +
				"     AND COLS.TABLE_NAME IN ('"+escaparLiteral(tabla)+"')"+
				" ORDER BY cols.position";
		logger.info("[nucleo.bd.orm][obtenerLlavePrimaria]SQL:{}",sql);
		conector.ejecutar(sql);
		if(!conector.getError()){
			Resultado res = conector.getResultado();
			Integer numReg = res.getNumRegistros();
			logger.info("[nucleo.bd.orm][obtenerLlavePrimaria]Registros:{}",conector.getNumRegistrosAfectados());
			if(conector.getError()){logger.error("[nucleo.bd.orm][obtenerLlavePrimaria]:{}",conector.getErrorMensaje());}
			if(res!=null){
				res.beforeFirst();
				logger.info("[nucleo.bd.orm][obtenerLlavePrimaria]:Es el primero.");
				int i = 0;
				String[] tmpLlave = new String[numReg];
				while(res.next()){
					tmpLlave[i] = res.get("column_name");
					i++;
				}//while
				// With no enabled primary key this is an empty array. Then no sequence is set and
				// the key literal is an empty array, {}.
				llave = tmpLlave;
			}//se encontro resultado
			else{logger.warn("[nucleo.bd.orm][obtenerLlavePrimaria]:No se encontro llave primaria para la tabla '{}'.",tabla);}
		}//Fin de los casos normales
		else{logger.error("[nucleo.bd.orm][obtenerLlavePrimaria]:{}",conector.getErrorMensaje());}
	}//Fin de obtenerLlavePrimaria
	
	/**
	 * 
	 * @param tabla
	 */
	private void generarArchivo(String tabla){
		// The generar* calls must run before the :imports substitution, because definirTipoDato
		// appends NumberVO and DateVO imports to the imports field as a side effect.
		String def = DefinicionClases.VO;
		String nombreClase = tabla;
		String construct = generarConstructores(tabla);
		String metodoIni = generarMetodoInicializador(tabla);
		String variables = generarVariables();
		String metodos = generarMetodos();
		/** Obtenemos la fecha actual */
		Date fechaActual = new Date();
		// The hour is on a 12-hour clock with an AM/PM marker taken from the default locale.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd h:mm:ss a");
		String fecha = formato.format(fechaActual);
		
		/** Sustituimos las etiquetas codificadas con los datos reales */
		// replace takes the text as it is: a '$' or a backslash in a name is not read as a group or an escape
		def = def.replace(":nombrePaquete",paquete);
		def = def.replace(":fechaGeneracion", fecha);
		def = def.replace(":nombreClase",nombreClase);
		def = def.replace(":imports", imports);
		def = def.replace(":metodoInicializador",metodoIni);
		// The (char)17 marker appears only in the inicializar text, so this must run after
		// :metodoInicializador is substituted. The replacement "\\\\" is two backslashes in the
		// string, which replaceAll reads as one literal backslash. The generated code therefore
		// gets escaped quotes around the owner.
		def = def.replaceAll(String.valueOf((char)17), String.valueOf("\\\\"));
		def = def.replace(":declaracionVariables",variables);
		def = def.replace(":declaracionConstructores",construct);
		def = def.replace(":declaracionMetodos",metodos);
		
		logger.info("[nucleo.bd.orm][generarArchivo]Def:{}",def);
		Archivo arc = new Archivo();
		// Each dot of the package becomes the platform's separator, so "app.vo" becomes
		// "app/vo" (or "app\vo" on Windows) under ruta.
		String path = paquete.replace(".", File.separator);
		arc.crearArchivo(ruta+File.separator+path,nombreClase+".java");
		arc.escribir(def);
		arc.cerrar();
		
	}//generarArchivo
	/**
	 * Genera metodo inicializador de la clase
	 */
	private String generarMetodoInicializador(String tabla){
		String secuencia = generarSecuencia(tabla);
		String llaveT = generarVariableLlavePrimaria();
		String camposT = generarVariableCampos();
		String tiposT = generarVariableTipos();
		String longitudes = generarVariableLongitudes();
		String nulosT = generarVariableNulos();
		// With prefijo APP and tabla CLIENTES, this becomes this.setTablaVO("\"APP\".CLIENTES") once
		// the markers are replaced. The owner is quoted and the table name is not.
		String metodo = "\tprivate void inicializar(){\n"+
						"\t\tthis.setTablaVO(\""+(char)17+"\""+prefijo+""+(char)17+""+'"'+"."+tabla+"\");"+secuencia+
						"\n\t\tString[] llave = "+llaveT+";"+
						"\n\t\tthis.setLlaveVO(llave);"+
						"\n\t\tString[] campos = "+camposT+";"+
						"\n\t\tthis.setCamposVO(campos);"+
						"\n\t\tString[] tipos ="+tiposT+";"+
						"\n\t\tthis.setTiposVO(tipos);"+
						"\n\t\tString[] longitudes = "+longitudes+";"+
						"\n\t\tthis.setLongitudesVO(longitudes);"+
						"\n\t\tString[] nulos = "+nulosT+";"+
						"\n\t\tthis.setNulosVO(nulos);"+
						"\n\t\tString[] valores = new String[campos.length];"+
						"\n\t\tthis.setValoresVO(valores);"+
						"\n\t\tString[] formatos = new String[campos.length];"+
						"\n\t\tthis.setFormatosVO(formatos);"+
					"\n\t}";
		return metodo;
	}//generarMetodoInicializador
	/**
	 * Designa si lelva o no secuencia.
	 * @param tabla
	 */
	private String generarSecuencia(String tabla){
		String secuencia = "";
		// A sequence is set only for a single-column key, named SEC_ plus the table, e.g.
		// SEC_CLIENTES.
		if(llave.length==1)
			secuencia = "\n\t\tthis.setSecuenciaVO(\"SEC_"+tabla+"\");";
		return secuencia;
	}//generarSecuencia
	
	/**
	 * Genera los constructores validos de la clase
	 */
	private String generarConstructores(String tabla){
					// The empty and required-field constructors are always emitted. The key and
					// all-field constructors are skipped when their parameter list would repeat
					// the required-field one.
					String cons = generarConstructorVacio(tabla);
					cons += generarConstructorCamposRequeridos(tabla);
					if(!camposLlaveIgualRequeridos())
					cons += generarConstructorLlaves(tabla);
					if(!camposTodosIgualRequeridos())
					cons += generarConstructorTodosLosCampos(tabla);
			return cons;		}//generarConstructores
	/**
	 * Genera un constructor vacion
	 */
	private String generarConstructorVacio(String tabla){
		String cons = "\tpublic "+tabla+"(){\n\t\tthis.inicializar();\n\t}";
			return cons;
	}//generarConstructorVacio
	/**
	 * Genera un constructor especificando la llave
	 */
	private String generarConstructorLlaves(String tabla){
			String cons = "", consVar="",consSet="";
			int pos , cont=0;
			if(llave.length>0){
				cons+="\n\tpublic "+tabla+"(";
				for(int i=0;i<llave.length;i++){
					pos = buscarPosicionCampo(llave[i]);
					if(pos>=0){
						String td = definirTipoDato(tipos[pos]);
						if(cont==0)
							cons+= td+" "+campos[pos];
						else
							cons+= ","+td+" "+campos[pos];
						consVar+= "\n\t\tthis."+campos[pos]+" = "+campos[pos]+";";
						if(td.equalsIgnoreCase("DateVO")){
							consSet+= "\n\t\tthis.set(\""+campos[pos]+"\", String.valueOf("+campos[pos]+".getFecha()), String.valueOf("+campos[pos]+".getFormato()));";
						}else if(td.equalsIgnoreCase("NumberVO")){
							consSet+= "\n\t\tthis.set(\""+campos[pos]+"\", String.valueOf("+campos[pos]+".getNumero()), null);";
						}else{
							consSet+= "\n\t\tthis.set(\""+campos[pos]+"\", String.valueOf("+campos[pos]+"), null);";
						}
							cont++;
					}
				}//for
				// When no key column is found among campos, the half-built "public X(" header is
				// dropped so no fragment is emitted.
				if(cont==0)
					cons="";
				else
				cons+="){\n\t\tthis.inicializar();"+consVar+"\t\t"+consSet+"\n\t}";
			}
			return cons;
	}//generarConstructorLlaves
	/**
	 * Devuelve la posicion del campo en la matris relativa
	 */
	private int buscarPosicionCampo(String campo){
			// The match is case-insensitive and returns the first hit, or -1 when the column is
			// absent or campos is null or empty.
			int i , pos=-1;
			if(campos!=null&&campos.length>0){
				for(i=0;i<campos.length;i++){
					if(campos[i].equalsIgnoreCase(campo)){
						pos = i;
							return pos;				}
				}//for
				return pos;
			}else{
					return pos;}
	}//buscarPosicionCampo
	/**
	 * Genera un constructor con los campos requeridos (no nulos)
	 */
	private String generarConstructorCamposRequeridos(String tabla){
			String cons = "", consVar="" , consSet="";
			int i , cont = 0;
			if(campos!=null&&campos.length>0){
				cons+="\n\tpublic "+tabla+"(";
				for(i=0;i<campos.length;i++){
					String td = definirTipoDato(tipos[i]);
					// In all_tab_columns, nullable "N" means NOT NULL, so only those columns
					// become parameters here.
					if(nulos[i].equalsIgnoreCase("N")){
						if(cont==0)
							cons+= td+" "+campos[i];
						else
							cons+= ","+td+" "+campos[i];
					consVar+= "\n\t\tthis."+campos[i]+" = "+campos[i]+";";
						if(td.equalsIgnoreCase("DateVO")){
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+".getFecha()), String.valueOf("+campos[i]+".getFormato()));";
						}else if(td.equalsIgnoreCase("NumberVO")){
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+".getNumero()), null);";
						}else{
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+"), null);";
						}
							cont++;
					}
				}//for
				if(cont==0)
					cons="";
				else
				cons+="){\n\t\tthis.inicializar();"+consVar+"\t\t"+consSet+"\n\t}";
			}
			return cons;
	}//generarConstructorCamposRequeridos
	/**
	 * Genera contructor con todos los datos
	 */
	private String generarConstructorTodosLosCampos(String tabla){
			String cons = "", consVar="" , consSet="";
			int i , cont = 0;
			if(campos!=null&&campos.length>0){
				cons+="\n\tpublic "+tabla+"(";
				for(i=0;i<campos.length;i++){
					String td = definirTipoDato(tipos[i]);
					if(i==0)
						cons+= td+" "+campos[i];
					else
						cons+= ","+td+" "+campos[i];
						if(td.equalsIgnoreCase("DateVO")){
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+".getFecha()), String.valueOf("+campos[i]+".getFormato()));";
						}else if(td.equalsIgnoreCase("NumberVO")){
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+".getNumero()), null);";
						}else{
							consSet+= "\n\t\tthis.set(\""+campos[i]+"\", String.valueOf("+campos[i]+"), null);";
						}
					consVar+= "\n\t\tthis."+campos[i]+" = "+campos[i]+";";
						cont++;
				}//for
			}
			if(cont==0)
				cons="";
			else
			cons+="){\n\t\tthis.inicializar();"+consVar+"\t\t"+consSet+"\n\t}";
			return cons;
	}//generarConstructorTodosLosCampos
	/**
	 * Genera la variable llave de la clase
	 */
	private String generarVariableLlavePrimaria(){
			int l;
			String llaveP = "{}";
			if(llave.length>0){
				llaveP = "{";
			for(l=0; l<llave.length; l++){
				if(l==0)
					llaveP += "\""+llave[l]+"\"";
				else
					llaveP += ",\""+llave[l]+"\"";
			}//for//Fin de ciclo que imprime todal la llave
			llaveP += "}";
			}else{logger.info("[nucleo.bd.orm][generarVariableLlavePrimaria]:no hago nada por que la llave es compuesta y no se utilizaria la secuencia");}
			return llaveP;
	}//generarVariableLlavePrimaria
	/**
	 * Genera la lista de campos de la tabla
	 */
	private String generarVariableCampos(){
			int i;
			String camposT = "";
			if(campos!=null&&campos.length>0){
				camposT="{";
				for(i=0; i<campos.length; i++){
					//registra el import que requiera el tipo
					definirTipoDato(tipos[i]);
					if(i==0)
						camposT+="\""+campos[i]+"\"";
					else
						camposT+=",\""+campos[i]+"\"";
				}//for//Fin de recoleccion de campos
			camposT+="}";
			}
			return camposT;
	}//generarVariableCampos
	/**
	 * Genera la lista de tipos solo validos para Java
	 */
	private String generarVariableTipos(){
			int i;
			String tiposT = "{";
			if(campos!=null&&campos.length>0){
				for(i=0; i<campos.length; i++){
					String td = definirTipoDato(tipos[i]);
					if(i==0)
						tiposT+= "\""+td+"\"";
					else
						tiposT+= ",\""+td+"\"";
				}//for///Fin de grabado de los campos
			tiposT += "}";
			}
			return tiposT;
	}//generarVariableTipos
	/**
	 * Genera la lista de longitudes de todos lo campos
	 */
	private String generarVariableLongitudes(){
			int i;
			String longitudes = "";
			if(campos!=null&&campos.length>0){
				longitudes = "{";
			for(i=0; i<campos.length; i++){
				String lngTmp = longitud[i];
				String td = definirTipoDato(tipos[i]);
				if(td.equalsIgnoreCase("NumberVO")){
					// For numbers with both precision and scale, the length becomes
					// "precision,scale", e.g. 10 and 2 give "10,2". Otherwise data_length is kept.
					if(precision[i]!=null&&escala[i]!=null&&!precision[i].equals("")&&!escala[i].equals(""))
						lngTmp = precision[i]+","+escala[i];
				}
				if(i==0)
					longitudes+="\""+lngTmp+"\"";
				else
					longitudes+=",\""+lngTmp+"\"";
			}//for//Fin de llenado de longitudes
			}
			longitudes += "}";
			return longitudes;
	}//generarVariableLongitudes
	/**
	 * Genera la variable de los null de toda la tabla
	 */
	private String generarVariableNulos(){
			int i;
			String nulos_ = "";
			if(nulos.length>0){
				nulos_="{";
				for(i=0; i<nulos.length; i++){
					if(i==0)
						nulos_+="\""+nulos[i]+"\"";
					else
						nulos_+=",\""+nulos[i]+"\"";
				}//for/Fin de los null
			nulos_+="}";
			}
			return nulos_;
	}//generarVariableNulos
	/**
	 * Genera todos los metodos de la clase
	 */
	private String generarMetodos(){
					String metodos = "";
			int i;
			if(campos!=null&&campos.length>0){
			for(i=0;i<campos.length;i++){
				String td = definirTipoDato(tipos[i]);
				metodos+= generarMetodoSet(campos[i],td);
				metodos+= generarMetodoGet(campos[i],td);
			}//for//Fin de generacion de metodos
			}
			return metodos;
	}//generarMetodos
	/**
	 * Genera las variables privadas del archivo VO
	 */
	private String generarVariables(){
        			String vars= "";
			int i;
			if(campos!=null&&campos.length>0){
			for(i=0; i<campos.length;i++){
				String td = definirTipoDato(tipos[i]);
				vars+= generarVariable(campos[i],td);
			}//for//Fin de recorrido de campos
		    }
			return vars;
	}//generarVariables
	/**
	 * Genera una variable para la clase
	 */
	private String generarVariable(String campo,String tipo){
			String var  = "\n\tprivate "+tipo+" "+campo+";";
			return var;
	}//generarVariable
	/**
	 * Genera el metodo para guardar un dato.
	 */
	private String generarMetodoSet(String campo,String tipo){
			// The setter keeps the typed field and also passes its text form to set. DateVO adds
			// its format, and NumberVO sends getNumero().
			String metodo = "\n\tpublic void set"+ConvertirPrimeraEnMayuscula.convertir(campo)+"("+tipo+" dato){"+
						"\n\t\tthis."+campo+" = dato;";
		    	if(tipo.equalsIgnoreCase("DateVO")){
		    		metodo+= "\n\t\tthis.set(\""+campo+"\", String.valueOf(dato.getFecha()), String.valueOf(dato.getFormato()));";
		    	}else if(tipo.equalsIgnoreCase("NumberVO")){
		    		metodo+= "\n\t\tthis.set(\""+campo+"\", String.valueOf(dato.getNumero()), null);";
		    	}else{
		    		metodo+= "\n\t\tthis.set(\""+campo+"\", String.valueOf(dato), null);";
		    	}
		metodo+="\n\t}";
			return metodo;
	}//generarMetodoSet
	/**
	 * Genera el metodo para obtener el dato guardado
	 */
	private String generarMetodoGet(String campo,String tipo){
			String metodo = "\n\tpublic "+tipo+" get"+ConvertirPrimeraEnMayuscula.convertir(campo)+"(){"+
						"\n\t\treturn this."+campo+";"+
						"\n\t}";
			return metodo;
	}//generarMetodoGet
	/**
	 * Procesa el casteo de tipos de la Base de Datos a Java
	 */
	private String definirTipoDato(String tipo){
			String td = "";
			// Matching is by substring and in this order, so VARCHAR2 and NCHAR map to String,
			// TIMESTAMP(6) to DateVO, and any type with none of these words (CLOB, FLOAT, RAW...) is
			// carried as String. Each import is appended at most once per table.
			if(tipo.indexOf("VARCHAR")>=0){ td = "String"; }
			else if(tipo.indexOf("CHAR")>=0){ td = "String"; }
			else if(tipo.indexOf("NUMBER")>=0){ td = "NumberVO";
			if(imports.indexOf("import nucleo.vo.NumberVO;")<0){imports+="\nimport nucleo.vo.NumberVO;";}
			}
			else if(tipo.indexOf("DATE")>=0 || tipo.indexOf("TIMESTAMP")>=0){ td = "DateVO";
			if(imports.indexOf("import nucleo.vo.DateVO;")<0){imports+="\nimport nucleo.vo.DateVO;";}
			}
			else{
					td = "String";
			}//Fin de else
			return td;
		}//definirTipoDato
	/**
	 * Verifica si los campos de la llave son iguales
	 * a los campos requeridos (no nulos)
	 */
	private boolean camposLlaveIgualRequeridos(){
					// Returns true when there is no key, or when the key has as many columns as
					// there are NOT NULL columns and every key column is NOT NULL. A key (ID) with
					// only ID required gives true.
					int i,req,pos,iguales;
			boolean rsp = false;
			if(campos.length>0){
				req = cantidadCamposRequeridos();
				if(llave.length==0){
					rsp = true;
				}else if(llave.length==req){
					iguales = 0;
					for(i=0;i<llave.length;i++){
						pos = buscarPosicionCampo(llave[i]);
						if(pos>=0){
							if(nulos[pos].equalsIgnoreCase("N")){
								iguales++;				}
						}
					}//for para verificar Llaves
				if(req == iguales)
					rsp = true;
				}
			}else{
				rsp = true;
				}//fin si no hay campos
			return rsp;
	}//camposLlaveIgualRequeridos
	/**
	 * Coteja si todos los campos son requeridos.
	 */
	private boolean camposTodosIgualRequeridos(){
					boolean rsp = false;
			if(campos.length>0){
				if(campos.length==cantidadCamposRequeridos()){
					rsp = true;
				}
			}else{
				rsp = true;
				}//fin si no hay campos
			return rsp;
	}//camposTodosIgualRequeridos
	/**
	 * Obtiene la cantidad de campos que son de tipo not null
	 */
	private int cantidadCamposRequeridos(){
					int req = 0 , i;
			if(campos!=null&&campos.length>0){
				for(i=0;i<campos.length;i++){
					if(nulos[i].equalsIgnoreCase("N")){
						req++;}
			}//for para obtener campos requeridos
				}
			return req;
	}//cantidadCamposRequeridos
	/**
	 * Limpia variables de it
	 */
	private void limpiar(){
			imports = "import nucleo.vo.VO;";
		campos = null;
		tipos = null;
	}//limpiar
	
	@Override
	public boolean getError() {
		// The flag is set only when the table list is empty.
		return error;
	}

	@Override
	public String getErrorMensaje() {
		return errorMsg;
	}


	
}//VO
