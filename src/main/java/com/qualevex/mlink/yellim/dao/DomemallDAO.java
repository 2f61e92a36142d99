package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.dto.DomemallDTO;
import java.util.List;

public class DomemallDAO {
	private static DomemallDAO instance = new DomemallDAO();
	public static DomemallDAO get() { return instance; }
	public List<DomemallDTO> selectDomemallInfos() { throw new UnsupportedOperationException("TODO"); }
	public List<DomemallDTO> selectDomemallQuickInfo() { throw new UnsupportedOperationException("TODO"); }
}
