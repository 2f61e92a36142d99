package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.dto.*;
import java.util.List;

public class ProductDAO {
	private static ProductDAO instance = new ProductDAO();
	public static ProductDAO get() { return instance; }
	public ProductDTO selectProductInfo(String compaynyGoodsCd) { throw new UnsupportedOperationException("TODO"); }
	public int insertProductInfo(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int insertProductInfo(List<ProductDTO> dtos) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInfo(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInfoByExcelUpload(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInfoByAlwayzAndToss(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int deleteProductInfoByAlwayzAndToss(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public ProductDTO selectProductIn(ShoppingmallDTO shopInfo, String prodseq) { throw new UnsupportedOperationException("TODO"); }
	public int insertProductIn(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductIn(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInByExcelUpload(ProductDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInByAlwayzAndToss(ProductDTO dto, int shopseq) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInByAlwayzAndToss(ProductDTO dto, String prodseq, int shopseq) { throw new UnsupportedOperationException("TODO"); }
	public int updateProductInStatus(List<String> sendseqs, String status, int sendStatus) { throw new UnsupportedOperationException("TODO"); }
	public int deleteProductIn(List<String> sendseqs) { throw new UnsupportedOperationException("TODO"); }
	public int deleteProductIn(String sendseq) { throw new UnsupportedOperationException("TODO"); }
	public ProductOptionDTO selectOptProductInfo(String prodseq, int skuseq) { throw new UnsupportedOperationException("TODO"); }
	public int insertOptProductInfo(ProductOptionDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateOptProductInfo(ProductOptionDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public ProductOptionDTO selectOptProductIn(String sendseq, int skuseq) { throw new UnsupportedOperationException("TODO"); }
	public int insertOptProductIn(ProductOptionDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateOptProductIn(ProductOptionDTO dto) { throw new UnsupportedOperationException("TODO"); }
	public int updateOptProductInSoldout(List<String> sendseqs) { throw new UnsupportedOperationException("TODO"); }
	public int deleteOptProductIn(List<String> sendseqs) { throw new UnsupportedOperationException("TODO"); }
	public int deleteOptProductIn(String sendseq) { throw new UnsupportedOperationException("TODO"); }
}
