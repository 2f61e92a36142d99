/*
 * Converts rows of spreadsheet text into product records and stores them. getProductUploadMapping
 * maps fixed column positions onto a ProductDTO for each row, looking up category data through
 * CategoryDAO as it goes. registerUploadProducts then passes the finished list to ProductDAO in
 * one insert call.
 */
package com.qualevex.mlink.yellim.util;

import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.dao.CategoryDAO;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;

import java.util.ArrayList;
import java.util.List;

public class ProductExcelUploadUtil {


    /**
     * Each row needs at least 26 cells, because the deepest read is index 25. Shorter rows throw,
     * the exception is caught below, and the row is left out of the result.
     */
    public List<ProductDTO> getProductUploadMapping(List<List<String>> sheetContents) throws Exception {

        List<ProductDTO> result = new ArrayList<>();

        for (List<String> list : sheetContents) {
            try {
                // A row is kept only if column 2, 3 or 5 is non-blank after trimming, so fully
                // empty rows are skipped.
                if (!list.get(2).trim().isEmpty() || !list.get(3).trim().isEmpty() || !list.get(5).trim().isEmpty()) {
                    ProductDTO dto = new ProductDTO();

                    dto.setRowno(list.get(0).trim());
                    dto.setShopprodno(list.get(1).trim());
                    dto.setGoods_keyword(MallCode.getDomeMallCode(list.get(2).trim()));
                    dto.setCompayny_goods_cd(list.get(3).trim());
                    // "A-B" sets the shop code to A and the user id to B. "A-B-C" or a value with
                    // no dash leaves both unset.
                    String[] shopSplit = list.get(4).trim().split("-");
                    if (shopSplit.length == 2) {
                        dto.setShopcd(shopSplit[0]);
                        dto.setSHOP_USERID(shopSplit[1]);
                    }
                    dto.setGoods_nm(list.get(5).trim());
                    CategoryDTO category = CategoryDAO.get().selectCategory(list.get(6).trim());
                    if (category != null) {
                        dto.setShop_cid_info(category.getSHOPCATE_JSON());
                        dto.setGmcategnm(category.getFULL_NAME());
                    } else {
                        // An unmatched category code falls back to this fixed category, so every
                        // kept row gets category JSON and a full name.
                        category = CategoryDAO.get().selectCategory("350119000");
                        dto.setShop_cid_info(category.getSHOPCATE_JSON());
                        dto.setGmcategnm(category.getFULL_NAME());
                    }
                    dto.setGoods_gubun(list.get(7).trim());
                    dto.setPartner_id(list.get(8).trim());
                    dto.setChar_1_nm(list.get(9).trim());
                    dto.setChar_2_nm(list.get(10).trim());
                    dto.setModel_nm(list.get(11).trim());
                    dto.setOrigin(list.get(12).trim());
                    dto.setMaker(list.get(13).trim());
                    dto.setBrand_nm(list.get(14).trim());

                    //Status
                    dto.setItype(list.get(15).trim());
                    dto.setDelv_type(list.get(16).trim());
                    dto.setDelv_cost(list.get(17).trim());

                    // Columns 18–20 and 23 are never read.
                    dto.setGoods_price(list.get(21).trim());
                    dto.setGoods_cost(list.get(22).trim());
                    dto.setInsertdt(list.get(24).trim());
                    dto.setModifydt(list.get(25).trim());


                    // Status copies the value already read from column 15.
                    dto.setStatus(dto.getItype());
                    dto.setSendstats(String.valueOf(9000));
                    result.add(dto);
                }
            } catch (Exception e) {
                // Each row's failure is printed and the loop goes on to the next row.
                e.printStackTrace();
            }

        }


        return result;
    }

    public int registerUploadProducts(List<ProductDTO> dtos) {
        try {
            int result = ProductDAO.get().insertProductInfo(dtos);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();

            // -1 marks a failed insert, kept apart from the DAO's own return value.
            return -1;
        }

    }
}
