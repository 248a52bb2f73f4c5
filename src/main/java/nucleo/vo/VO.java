package nucleo.vo;

import nucleo.error.ErrorInterface;
import nucleo.warning.WarningInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VO implements WarningInterface, ErrorInterface {
	private String tabla				= null;
	private String esquema				= null;
	private String secuencia			= null;
	private String []llave				= null;
	private String []campos				= null;
	private String []valores			= null;
	private String []tipos				= null;
	private String []formatos			= null;
	private String []longitudes			= null;
	private String []nulos				= null;
	private boolean warning 			= false;
	private String warningMsg 			= "";
	private boolean error 				= false;
	private String errorMsg 			= "";
	private Logger logger				= LoggerFactory.getLogger(this.getClass().toString());
	
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ********************************************* SETTERS VO ************************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	/** establece el nombre de la tabla al Value Object
	 * @param tablaVO
	 */
	protected void setTablaVO(String tablaVO) {
		this.tabla = tablaVO;
	}
	
	/** establece el nombre de la secuencia al Value Object
	 * @param secuenciaVO
	 */
	protected void setSecuenciaVO(String secuenciaVO) {
		this.secuencia = secuenciaVO;
	}
	
	/** establece el nombre de la llave al Value Object
	 * @param llaveVO
	 */
	protected void setLlaveVO(String[] llaveVO) {
		this.llave = llaveVO;
	}
	
	/** establece el nombre de los campos al Value Object
	 * @param camposVO
	 */
	protected void setCamposVO(String[] camposVO) {
		this.campos = camposVO;
	}
	
	/** establece el valor de los campos,solo setea valores no el tipo al Value Object
	 * @param valor
	 */
	protected void setValoresVO(String[] valor){
		this.valores		= valor;
	}
	
	/** establece el tipo de dato de los campos
	 * @param tiposVO
	 */
	protected void setTiposVO(String[] tiposVO){
		this.tipos		= tiposVO;
	}
	
	/** establece el formato de los campos
	 * @param formatosVO
	 */
	protected void setFormatosVO(String[] formatosVO){
		this.formatos		= formatosVO;
	}
	
	/** establece la longitud de los campos
	 * @param longituds
	 */
	protected void setLongitudesVO(String[] longituds){
		this.longitudes		= longituds;
	}
	
	/** establece si el campo(s) puede ser nulo(s)
	 * @param nuloses
	 */
	protected void setNulosVO(String[] nuloses){
		this.nulos		= nuloses;
	}
	
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ********************************************** GETTERS VO ***********************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	/**
	 * **_DAO_**
	 * @return
	 */
	public String getTablaVO() {
		return this.tabla;
	}
	
	public String getSecuenciaVO() {
		return this.secuencia;
	}
	
	/**
	 * **_DAO_**
	 * @return
	 */
	public String[] getLlaveVO() {
		return this.llave;
	}
	
	/**
	 * **_DAO_**
	 * @return
	 */
	public String[] getCamposVO() {
		return this.campos;
	}
	
	/**
	 * **_DAO_**
	 * @return
	 */
	public String[] getValoresVO() {
		return this.valores;
	}
	
	/**
	 * **_DAO_**
	 * @return
	 */
	public String[] getTiposVO() {
		return this.tipos;
	}
	
	/**
	 * **_DAO_**
	 * @return
	 */
	public String[] getFormatosVO() {
		return this.formatos;
	}
	
	public String[] getLongitudesVO() {
		return this.longitudes;
	}
	
	public String[] getNulosVO() {
		return this.nulos;
	}
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ********************************************* SETTERS VO ************************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	/** Permite setear el valor correcto al campo deseado
	 * 
	 * @param Campo
	 * @param Valor
	 * @param Formato
	 */
	public void set(String Campo,String Valor,String Formato){
		if(campos.length > 0 && Valor != null){
			boolean encontro = false;
			try{
				for(int i=0;i<campos.length;i++){
					if(Campo.equalsIgnoreCase(campos[i])){
						encontro = true;
						valores[i] = Valor;
						if(Formato!=null){
							formatos[i]=Formato;
						}
						break;
					}
				}
			}catch(Exception ex){
				warning = true;
				warningMsg += "[nucleo.vo.VO][set]:Valor no asignado(Campo:"+Campo+" | Valor:"+Valor+"). "+ex.toString();
				Object []obj = new Object[]{Campo,Valor,ex.toString()};
				logger.warn("[nucleo.vo.VO][set]:Valor no asignado(Campo:'{}' | Valor:'{}'). {}",obj);
			}
			if(!encontro){
				warning = true;
				warningMsg += "[nucleo.vo.VO][set]:Valor no asignado(Campo:"+Campo+" | Valor:"+Valor+"). No se encontro ningun campo con ese nombre.";
				logger.warn("[nucleo.vo.VO][set]:Valor no asignado(Campo:'{}' | Valor:'{}'). No se encontro ningun campo con ese nombre.",Campo,Valor);
			}
		}else{
			warning = true;
			warningMsg += "[nucleo.vo.VO][set]:Valor no asignado(Campo:"+Campo+" | Valor:"+Valor+"). Campos se encuentra vacio.";
			logger.warn("[nucleo.vo.VO][set]:Valor no asignado(Campo:'{}' | Valor:'{}'). Campos se encuentra vacio.",Campo,Valor);
		}
	}
	
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ********************************************** GETTERS VO ***********************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	/** Obtiene un Array de campos,valores y tipos para poder usarlos en la construcion de un SQL
	 * 
	 * <br />Posicion 0: Nombres de los campos
	 * <br />Posicion 1: Valor de los campos
	 * <br />Posicion 2: Tipos de dato encontrados en VO
	 * <br />Posicion 3: Formato de dato encontrados en VO(Solo DateVO)
	 * @return[][]
	 */
	public String[][] getDatosVO() {
		try{
			//El error de una llamada anterior no cuenta para los valores actuales
			error 								= false;
			errorMsg 							= "";
			if (campos.length > 0 && valores.length > 0 && tipos.length > 0) {
				int rspPos 						= 0;
				int rspLng						= this.cantidadValoresValidos();
				//*********************************************
				//Si hubo algun error no debe echar pa' alante
				if(!error){
					//*********************************************
					//Si si todo bien, se le mete al arreguito
					if (rspLng > 0) {
						String[][] rsp 		= new String[rspLng][4];
						for (int i = 0; i < valores.length; i++) {
							if(esCampoValido(i)){
								rsp[rspPos][0]	= campos[i];
								rsp[rspPos][1]	= formatearValor(campos[i],tipos[i],valores[i],longitudes[i]);
								rsp[rspPos][2]	= tipos[i];
								if(tipos[i].equalsIgnoreCase("DateVO")){
									rsp[rspPos][3]	= formatos[i];
								}
								rspPos++;	
							}								
						} //for
						return rsp;
					}else{
						error 					= true;
						errorMsg 				= "[nucleo.vo.VO][getDatosVO][Error]No se encontraron campos validos para realizar la operación.";
						logger.error("[nucleo.vo.VO][getDatosVO]:{}",errorMsg);
						return null;
					} //else
				}else{
					return null;
				} //else
			} else {
				warning = true;
				warningMsg += "[nucleo.vo.VO][getDatosVO]:Verifique las variables 'campos','valores', 'tipos'. Alguna no contiene datos.";
				logger.warn("[nucleo.vo.VO][getDatosVO]:Verifique las variables 'campos','valores', 'tipos'. Alguna no contiene datos.");
				return null;
			} //else
		}catch(Exception e){
			warning = true;
			warningMsg += "[nucleo.vo.VO][getDatosVO][Exception]:"+e.toString();
			logger.warn("[nucleo.vo.VO][getDatosVO][Exception]:{}",e.toString());
			return null;
		}
	} //getDatosVO()
	
	
	/** Obtiene un Array de todos los campos valores que sean diferentes de null,valores y tipos para poder usarlos en la construcion de un SQL
	 * 
	 * <br />Posicion 0: Nombres de los campos
	 * <br />Posicion 1: Valor de los campos
	 * <br />Posicion 2: Tipos de dato encontrados en VO
	 * <br />Posicion 3: Formato de dato encontrados en VO(Solo DateVO)
	 * @return[][]
	 */
	public String[][] getDatosVONotNull() {
		try{
			if (this.campos.length > 0 && this.valores.length > 0 && this.tipos.length > 0) {
				int rspPos 						= 0;
				int valEnc						= 0;
				for (int i = 0; i < valores.length; i++) {
					if(valores[i]!=null){
						valEnc++;
					}
				}
				if(valEnc>0){
					int pos 					= 0;
					String [][]rsp 				= new String[valEnc][4];
					for (int i = 0; i < valores.length; i++) {
						if(valores[i]!=null){
							rsp[pos][0]			= campos[i];
							rsp[pos][1]			= formatearValor(campos[i], tipos[i],valores[i],longitudes[i]);
							rsp[pos][2]	= tipos[i];
							if(tipos[i].equalsIgnoreCase("DateVO")){
								rsp[pos][3]	= formatos[i];
							}
							pos++;	
						}								
					}
					return rsp;
				}else{
					error 					= true;
					errorMsg 				= "[nucleo.vo.VO][getDatosVONotNull]:No se encontraron valores diferentes de null.";
					logger.warn("[nucleo.vo.VO][getDatosVONotNull]:{}",errorMsg);
					return null;
				}
			} else {
				return null;
			}
		}catch(Exception e){
			warning = true;
			warningMsg += "[nucleo.vo.VO][getDatosVONotNull][Exception]:"+e.toString();
			logger.warn("[nucleo.vo.VO][getDatosVONotNull][Exception]:{}",e.toString());
			return null;
		}
	}
	
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ****************************************** INTERNAL RESOURCES *******************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	/** Obtiene la cantidad de parametros validos para realizar las consultas de forma dinamica
	 * 
	 * @return
	 */
	private int cantidadValoresValidos(){
		int rsp = 0;
		for(int p=0; p<valores.length;p++){
			if(esCampoValido(p)){
				rsp++;
			}
		}
		return rsp;
	}
	
	private boolean esCampoValido(int pos){
		boolean rsp = false;
		//1.Campo requerido con valor.
		if(nulos[pos].equalsIgnoreCase("N") && valores[pos] != null){
			rsp = true;
		}
		//2.Campo requerido sin valor: se registra el error.
		if(nulos[pos].equalsIgnoreCase("N") && valores[pos] == null){
			error 									= true;
			errorMsg		 						+= "[nucleo.vo.VO][esCampoValido][Error]:El campo '"+campos[pos]+"' es requerido.";
			logger.error("[nucleo.vo.VO][esCampoValido]:El campo '{}' es requerido.",campos[pos]);
		}
		//3.Campo opcional con valor.
		if(nulos[pos].equalsIgnoreCase("Y") && valores[pos] != null){
			rsp = true;
		}
		return rsp;
	}
	
	private String formatearValor(String campo, String tipo, String valor, String longitud){
		String rsp = "";
		if(tipo.equalsIgnoreCase("String")){
			rsp = procesarLongitudCampoTexto(campo,valor,longitud);
		}else if(tipo.equalsIgnoreCase("DateVO")){
			if(valor.indexOf("/")<0 && valor.indexOf(":")<0 && valor.indexOf("-")<0 || valor.indexOf("(")<0){
				rsp										= valor.replace("'", "''");
			}else{
				rsp 									= "'"+valor.replace("'", "''")+"'";
			}
		}else if(tipo.equalsIgnoreCase("NumberVO")){
			String []sep 								= longitud.split(",");
			NumberVO numero 							= new NumberVO(valor);
			int sepVal1 								= 0;
			int sepVal2 								= 0;
			if(sep.length<1){
				error 									= true;
				errorMsg		 						+= "[nucleo.vo.VO][formatearValor][Error]:La longitud del campo '"+campo+"' de tipo NumberVO no es valida("+longitud+").";
				logger.error("[nucleo.vo.VO][formatearValor]:La longitud del campo '{}' de tipo NumberVO no es valida({}).",campo,longitud);
			}else if(sep.length==1){
				sepVal1 								= Integer.valueOf(sep[0]);
				sepVal2 								= 0;
			}else if(sep.length==2){
				sepVal1 								= Integer.valueOf(sep[0]);
				sepVal2 								= Integer.valueOf(sep[1]);
			}else{
				error 									= true;
				errorMsg		 						+= "[nucleo.vo.VO][formatearValor][Error]:La longitud del campo '"+campo+"' de tipo NumberVO tiene demasiados separadores(,)("+longitud+").";
				logger.error("[nucleo.vo.VO][formatearValor]:La longitud del campo '{}' de tipo NumberVO tiene demasiados separadores(,)({}).",campo,longitud);
			}
			if(numero.comprobarFormato(sepVal1, sepVal2) ){
				rsp 								= numero.getNumero();
			}else{
				String tmpVal 						= numero.getLongitudParteEntera()+","+numero.getLongitudParteDecimal();
				error 								= true;
				errorMsg		 					+= "[nucleo.vo.VO][formatearValor][Error]:El campo '"+campo+"' de tipo NumberVO no tiene las longitudes aceptadas por la BD.(Requerido:"+longitud+" .:. Encontrado:"+tmpVal+")";
				Object o[] 							= new Object[]{campo,longitud,tmpVal};
				logger.error("[nucleo.vo.VO][formatearValor][Error]:El campo '{}' de tipo NumberVO no tiene las longitudes aceptadas por la BD.(Requerido:{} .:. Encontrado:{})",o);
			}
		}else{
			rsp = valor;
		}
		return rsp;
	}
	
	private String procesarLongitudCampoTexto(String campo, String valor, String longitud){
		String rsp = "";
		if(valor.length()>Integer.parseInt(longitud)){
			//Las comillas simples se duplican para que el valor no rompa el literal SQL
			rsp = "'"+valor.substring(0, Integer.parseInt(longitud)).replace("'", "''")+"'";
			warning = true;
			warningMsg += "[nucleo.vo.VO][getDatosVO]:Campo "+campo+" truncado. Longitud esperada: "+longitud+", Longitud encontrada: "+valor.length()+".";	
			Object o[] = new Object[]{campo,longitud,valor.length()};
			logger.warn("[nucleo.vo.VO][getDatosVO]:Campo '{}' truncado. Longitud esperada: '{}', Longitud encontrada: '{}'.",o);
		}else{
			rsp = "'"+valor.replace("'", "''")+"'";
		}
		return rsp;
	}
	
	
	
/*_________                                                                                          ______
 *********************************************************************************************************
 *********************************************************************************************************
 ********************************************* WARNINGS & ERRORS *****************************************
 *********************************************************************************************************
 *********************************************************************************************************
 *____________________________________________                                      ____________________________________*/
	@Override
	public boolean getWarning() {
		return warning;
	}
	@Override
	public String getWarningMensaje() {
		return warningMsg;
	}
	@Override
	public boolean getError() {
		return error;
	}
	@Override
	public String getErrorMensaje() {
		return errorMsg;
	}
	
	
	
}
