package nucleo.vo;

/**
 * VO de prueba de la tabla AND_VISITAS (stubs/PRUCDC.sql), armado como los que genera
 * nucleo.bd.orm.VO.
 */
public class VisitaVO extends VO {

	public VisitaVO() {
		String[] campos = {"IDVISITAS", "ESTADO", "DOCUMENTO", "AND_VISITADOR_IDVISITADOR", "FECHA_ACTUALIZA"};
		setTablaVO("AND_VISITAS");
		setLlaveVO(new String[]{"IDVISITAS"});
		setCamposVO(campos);
		setTiposVO(new String[]{"NumberVO", "String", "String", "NumberVO", "DateVO"});
		setLongitudesVO(new String[]{"10,0", "20", "20", "10,0", "7"});
		setNulosVO(new String[]{"N", "N", "N", "N", "N"});
		setValoresVO(new String[campos.length]);
		setFormatosVO(new String[campos.length]);
	}

	/** Una visita completa con la fecha dada. */
	public static VisitaVO nueva(String id, String estado, String fecha) {
		VisitaVO vo = new VisitaVO();
		vo.set("IDVISITAS", id, null);
		vo.set("ESTADO", estado, null);
		vo.set("DOCUMENTO", "V-" + id, null);
		vo.set("AND_VISITADOR_IDVISITADOR", "3", null);
		DateVO dv = new DateVO(fecha);
		vo.set("FECHA_ACTUALIZA", dv.getFecha(), dv.getFormato());
		return vo;
	}
}
