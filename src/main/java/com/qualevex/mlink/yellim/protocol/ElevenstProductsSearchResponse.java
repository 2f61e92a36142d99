package com.qualevex.mlink.yellim.protocol;

import java.util.List;

public class ElevenstProductsSearchResponse {
	public List<ElevenstProductSearchResponse> getItems() { throw new UnsupportedOperationException("TODO"); }
}
