/*
 * Reads product-category data from the database through Apache Commons DbUtils, using one shared
 * instance reached through get(). Four overloaded counting queries join every category row to a
 * per-category product count taken from shopprodinfo or shopprodin. That count is narrowed by the
 * session's company number, a status set and the filters in an option DTO, and each condition
 * appends its SQL text and its bound value in the same step so placeholders and parameters stay
 * aligned. The single-row lookups fetch one category by id, by a substring of its shop-category
 * column, or by shop code and code, and one call asks a database function for a code. Every query
 * method opens its own connection, logs its SQL, and on an exception inside its try block prints
 * the trace and returns its initial default.
 */
package com.qualevex.mlink.yellim.dao;

import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.data.dao.DBCPInit;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.ProductDiscontinueOptionDTO;
import com.qualevex.mlink.yellim.dto.ProductOperatingOptionDTO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class CategoryDAO {
   
    /**
     * Eagerly built instance shared by all callers; the class has no other fields, so calls on it
     * keep no state between them.
     */
    private static CategoryDAO instance = new CategoryDAO();
    
    /**
     * Returns the shared instance; with no declared constructor, new CategoryDAO() is also
     * possible and behaves the same, since there is no per-instance state.
     */
    public static CategoryDAO get(){ return instance; }
    
    
    /**
     * <pre> 처리업무 상품에 매핑된 카테고리의 수량을 담아서 돌려준다.
     *
     * @param dto (ProductOperatingOptionDTO) 상품운영 옵션 데이터 전송객체
     * @return List(CategoryDTO)
     */
    public List<CategoryDTO> selectCategoryWithProductInfoCount(ProductOperatingOptionDTO dto){
        // Default returned when anything inside the try throws, so a failed query gives callers an
        // empty list rather than null.
        List<CategoryDTO> result = new ArrayList<>();
        QueryRunner run = new QueryRunner();
        // BeanListHandler maps each row to a CategoryDTO by matching column labels to bean
        // properties, which is why the SELECT aliases CODE, NAME, PARENT_CODE, LEVEL and COUNTS
        // must keep those names.
        ResultSetHandler<List<CategoryDTO>> handler = new BeanListHandler<>(CategoryDTO.class);
        // The company number is read before the try block, so a failure in the session lookup is
        // not caught here and reaches the caller.
        String compno = YDMASessonUtil.getCompnoInfo().getCompno();
        
        // try-with-resources closes the connection whether the query returns or throws.
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            // Bound values in placeholder order: each condition below adds its values right after
            // appending its ?, and moving one without the other would shift every later binding.
            List<Object> params = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            // IFNULL turns NULL into '' or 0 so these five properties are filled with a value even
            // for categories without a matching product.
            sb.append("      IFNULL(A.ID, '')          AS CODE  \r\n");
            sb.append("    , IFNULL(A.NAME, '')        AS NAME  \r\n");
            sb.append("    , IFNULL(A.PARENT_CODE, '') AS PARENT_CODE  \r\n");
            sb.append("    , IFNULL(A.LEVEL, 0)        AS LEVEL  \r\n");
            sb.append("    , IFNULL(B.COUNTS, 0)       AS COUNTS  \r\n");
            // The LEFT JOIN keeps every category row even when no product matches it; such rows
            // get COUNTS 0 through the IFNULL above. The category table itself is not filtered by
            // company.
            sb.append("  FROM category AS A  \r\n");
            // The derived table B counts this company's products per CLASS_CD3 value, which is
            // then joined to the category id.
            sb.append("  LEFT JOIN (SELECT DISTINCT  \r\n");
            sb.append("                   CLASS_CD3 AS ID  \r\n");
            sb.append("                 , COUNT(*)  AS COUNTS  \r\n");
            sb.append("               FROM shopprodinfo  \r\n");
            sb.append("              WHERE COMPNO = ?  \r\n");
            params.add(compno);
            // Status '0' is the only product status counted in this overload.
            sb.append("                AND STATUS = '0'  \r\n");
            // The GOODS_KEYWORD filter is skipped only when domemall is exactly the literal "전체";
            // any other value, including an empty string, must match exactly. A null domemall
            // throws inside the try and yields the empty list.
            if(!dto.getDomemall().equals("전체")) { sb.append("                AND GOODS_KEYWORD = ?  \r\n"); params.add(dto.getDomemall()); }
            // With no folder chosen, products filed under any folder whose name begins with NOT_
            // are left out; the Java "\\_" reaches SQL as \_, which makes LIKE treat the
            // underscore literally instead of as a one-character wildcard.
            if(dto.getFolder().equals(""))
            {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER LIKE 'NOT\\_%')  \r\n");
            }
            else
            {
                // With a folder chosen, the subquery drops product codes recorded under exactly
                // that folder for this company; the company number is bound again because the
                // subquery has its own placeholder.
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER = ?)  \r\n");
                params.add(dto.getFolder());
            }
            // Category is a prefix match: category "A01" binds "A01%", so codes such as A0101 are
            // counted as well.
            if(!dto.getCategory().equals(""))                             { sb.append("                AND CLASS_CD3 LIKE ?  \r\n"); params.add(dto.getCategory() + "%"); }
            // The date filter applies only when both bounds are non-empty; a product counts when
            // either its insert time or its modify time lies inside the inclusive range, so start
            // and end are bound twice in that order.
            if(!dto.getStartDate().equals("") && !dto.getEndDate().equals(""))
            {
                sb.append("                AND ((INSERTDT >= ? AND INSERTDT <= ?)  \r\n");
                sb.append("\t               OR (MODIFYDT >= ? AND MODIFYDT <= ?))  \r\n");
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
            }
            
            // The IMG_PATH search type ignores searchText and counts only products whose image
            // path is an empty string.
            if (dto.getSearchType().equals("IMG_PATH")) { sb.append("\t   AND IMG_PATH = ''  \r\n"); }
            else {
                if(!dto.getSearchText().equals("")) {
                    // For GOODS_COST and DESCRITION the text is read as a comparison against the
                    // column named by searchType, appended as given; text holding none of <, = or
                    // > adds no condition.
                    if(dto.getSearchType().equals("GOODS_COST") || dto.getSearchType().equals("DESCRITION")) {
                        String searchtxt1 = "";
                        if(dto.getSearchText().contains("<")) {
                            // split drops trailing empty pieces: "100<500" gives ["100","500"] and
                            // BETWEEN '100' AND '500', while "100<" gives ["100"] and takes the >=
                            // branch below.
                            String[] seartxt2 = dto.getSearchText().split("<");
                            if(seartxt2.length==2) {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + " BETWEEN ? AND ?\r\n");
                                params.add(seartxt2[0]);
                                params.add(seartxt2[1]);
                            }else {
                                // Single-bound case: "100<" with the '<' removed binds "100",
                                // keeping values of at least 100.
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + ">=?\r\n");
                                params.add(searchtxt1);
                            }
                        }else if(dto.getSearchText().contains("=")) {
                            searchtxt1 = dto.getSearchText().replaceAll("=","");
                            sb.append("\t   AND " + dto.getSearchType() + "=?\r\n");
                            params.add(searchtxt1);
                        }else if(dto.getSearchText().contains(">")) {
                            searchtxt1 = dto.getSearchText().replaceAll(">","");
                            sb.append("\t   AND " + dto.getSearchType() + "<=?\r\n");
                            params.add(searchtxt1);
                        }
                    }else if(dto.getSearchType().equals("GOODS_SEARCH_CNT")) {
                        sb.append("\t   AND (LENGTH(GOODS_SEARCH)-LENGTH(REPLACE(GOODS_SEARCH, ',', ''))) < ?\r\n");
                        params.add(dto.getSearchText());
                    }else {
                        // Any other search type becomes a REGEXP match: commas turn into "+|" and
                        // a final "+" is appended, so "red,blue" binds "red+|blue+", matching
                        // values containing red or blue. The rewritten text is written back into
                        // the DTO, so the caller sees the changed searchText afterwards.
                        dto.setSearchText(dto.getSearchText().replace(",", "+|"));
                        // The column name is passed through quoteColumn, so it is sent as one
                        // backtick-quoted identifier.
                        sb.append("\t   AND " + quoteColumn(dto.getSearchType()) + " REGEXP (?) \r\n");
                        params.add(dto.getSearchText() + "+");
                    }
                }
            }
            
            // GROUP BY 1 groups on the first select item, CLASS_CD3, giving one count per category
            // id; ON A.ID = B.ID then attaches that count to the matching category row.
            sb.append("\t   GROUP BY 1) AS B ON A.ID = B.ID");
            
            // Logs the SQL text only; the bound values are not part of it.
            YDMAStringUtil.Print(sb.toString());
            
            // Runs the query with the collected values; if it throws, result keeps the empty list.
            result = run.query(con, sb.toString(), handler, params.toArray());
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * Wraps a name in backticks and doubles any backtick inside it, so a`b becomes `a``b` and the
     * whole text stays one identifier.
     */
    private static String quoteColumn(String name) {
        return "`" + name.replace("`", "``") + "`";
    }
    
    
    /**
     * <pre> 폐기 처리 상품에 매핑된 카테고리의 수량을 담아서 돌려준다.
     *
     * @param dto (ProductDiscontinueOptionDTO) 상품폐기 옵션 데이터 전송객체
     * @return List(CategoryDTO)
     */
    public List<CategoryDTO> selectCategoryWithProductInfoCount(ProductDiscontinueOptionDTO dto) {
        // Builds the same query as the ProductOperatingOptionDTO overload; the status condition is
        // the only difference.
        List<CategoryDTO> result = new ArrayList<>();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<CategoryDTO>> handler = new BeanListHandler<>(CategoryDTO.class);
        // As in the operating overload, a failure here happens outside the try and is not caught.
        String compno = YDMASessonUtil.getCompnoInfo().getCompno();
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            List<Object> params = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(A.ID, '')          AS CODE  \r\n");
            sb.append("    , IFNULL(A.NAME, '')        AS NAME  \r\n");
            sb.append("    , IFNULL(A.PARENT_CODE, '') AS PARENT_CODE  \r\n");
            sb.append("    , IFNULL(A.LEVEL, 0)        AS LEVEL  \r\n");
            sb.append("    , IFNULL(B.COUNTS, 0)       AS COUNTS  \r\n");
            sb.append("  FROM category AS A  \r\n");
            sb.append("  LEFT JOIN (SELECT DISTINCT  \r\n");
            sb.append("                   CLASS_CD3 AS ID  \r\n");
            sb.append("                 , COUNT(*)  AS COUNTS  \r\n");
            sb.append("               FROM shopprodinfo  \r\n");
            sb.append("              WHERE COMPNO = ?  \r\n");
            params.add(compno);
            // Counts products with status 1, 2 or 3 instead of 0.
            sb.append("                AND STATUS IN ('1', '2', '3')  \r\n");
            if(!dto.getDomemall().equals("전체")) { sb.append("                AND GOODS_KEYWORD = ?  \r\n"); params.add(dto.getDomemall()); }
            // Folder handling matches the operating overload: the NOT_ prefix exclusion with no
            // folder, the exact folder exclusion otherwise.
            if(dto.getFolder().equals(""))
            {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER LIKE 'NOT\\_%')  \r\n");
            }
            else
            {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER = ?)  \r\n");
                params.add(dto.getFolder());
            }
            if(!dto.getCategory().equals(""))                             { sb.append("                AND CLASS_CD3 LIKE ?  \r\n"); params.add(dto.getCategory() + "%"); }
            if(!dto.getStartDate().equals("") && !dto.getEndDate().equals(""))
            {
                sb.append("                AND ((INSERTDT >= ? AND INSERTDT <= ?)  \r\n");
                sb.append("\t               OR (MODIFYDT >= ? AND MODIFYDT <= ?))  \r\n");
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
            }
            
            // The search type branches here are identical to those of the operating overload,
            // including writing the regex form back into the DTO.
            if (dto.getSearchType().equals("IMG_PATH")) { sb.append("\t   AND IMG_PATH = ''  \r\n"); }
            else {
                if(!dto.getSearchText().equals("")) {
                    if(dto.getSearchType().equals("GOODS_COST") || dto.getSearchType().equals("DESCRITION")) {
                        String searchtxt1 = "";
                        if(dto.getSearchText().contains("<")) {
                            String[] seartxt2 = dto.getSearchText().split("<");
                            if(seartxt2.length==2) {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + " BETWEEN ? AND ?\r\n");
                                params.add(seartxt2[0]);
                                params.add(seartxt2[1]);
                            }else {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + ">=?\r\n");
                                params.add(searchtxt1);
                            }
                        }else if(dto.getSearchText().contains("=")) {
                            searchtxt1 = dto.getSearchText().replaceAll("=","");
                            sb.append("\t   AND " + dto.getSearchType() + "=?\r\n");
                            params.add(searchtxt1);
                        }else if(dto.getSearchText().contains(">")) {
                            searchtxt1 = dto.getSearchText().replaceAll(">","");
                            sb.append("\t   AND " + dto.getSearchType() + "<=?\r\n");
                            params.add(searchtxt1);
                        }
                    }else if(dto.getSearchType().equals("GOODS_SEARCH_CNT")) {
                        sb.append("\t   AND (LENGTH(GOODS_SEARCH)-LENGTH(REPLACE(GOODS_SEARCH, ',', ''))) < ?\r\n");
                        params.add(dto.getSearchText());
                    }else {
                        // The DTO's searchText is modified in place here too.
                        dto.setSearchText(dto.getSearchText().replace(",", "+|"));
                        sb.append("\t   AND " + quoteColumn(dto.getSearchType()) + " REGEXP (?) \r\n");
                        params.add(dto.getSearchText() + "+");
                    }
                }
            }
            
            // Closes derived table B and joins its per-id counts to the category rows.
            sb.append("\t   GROUP BY 1) AS B ON A.ID = B.ID");
            
            YDMAStringUtil.Print(sb.toString());
            
            // On an exception, result stays the empty list created above.
            result = run.query(con, sb.toString(), handler, params.toArray());
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 상품수신 내용별 확인 상품에 매핑된 카테고리의 수량을 담아서 돌려준다.
     *
     * @param dto (ProductOperatingOptionDTO) 상품운영 옵션 데이터 전송객체
     * @param commandID 명령키
     * @param shopcd 코드
     * @param shopseq 시퀀스
     * @return List(CategoryDTO)
     */
    public List<CategoryDTO> selectCategoryWithProductInCount(ProductOperatingOptionDTO dto, String commandID, String shopcd, String shopseq){
        // Counts products from shopprodin rather than shopprodinfo and can narrow the count to one
        // shop through commandID.
        List<CategoryDTO> result = new ArrayList<>();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<CategoryDTO>> handler = new BeanListHandler<>(CategoryDTO.class);
        // Read outside the try, so a failure in the session lookup reaches the caller.
        String compno = YDMASessonUtil.getCompnoInfo().getCompno();
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            List<Object> params = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(A.ID, '')          AS CODE  \r\n");
            sb.append("    , IFNULL(A.NAME, '')        AS NAME  \r\n");
            sb.append("    , IFNULL(A.PARENT_CODE, '') AS PARENT_CODE  \r\n");
            sb.append("    , IFNULL(A.LEVEL, 0)        AS LEVEL  \r\n");
            sb.append("    , IFNULL(B.COUNTS, 0)       AS COUNTS  \r\n");
            sb.append("  FROM category AS A  \r\n");
            sb.append("  LEFT JOIN (SELECT DISTINCT  \r\n");
            sb.append("                   CLASS_CD3 AS ID  \r\n");
            sb.append("                 , COUNT(*)  AS COUNTS  \r\n");
            // The product source is shopprodin; the remaining filters match those of the
            // shopprodinfo overloads.
            sb.append("               FROM shopprodin  \r\n");
            sb.append("              WHERE COMPNO = ?  \r\n");
            params.add(compno);
            // Status '0' only, the same as the other ProductOperatingOptionDTO overload.
            sb.append("                AND STATUS = '0'  \r\n");
            // commandID "S" narrows to one shop code, "U" to one shop code and sequence; any other
            // value adds no shop filter and leaves shopcd and shopseq unused. A null commandID
            // throws inside the try and gives the empty list.
            if (commandID.equals("S")) {
                sb.append("                AND SHOPCD = ?  \r\n");
                params.add(shopcd);
            } else if (commandID.equals("U")) {
                // Both shop values are appended and bound in the same order, SHOPCD then SHOPSEQ,
                // to keep placeholders aligned.
                sb.append("                AND SHOPCD = ?  \r\n");
                sb.append("                AND SHOPSEQ = ?  \r\n");
                params.add(shopcd);
                params.add(shopseq);
            }
            if(!dto.getDomemall().equals("전체")) { sb.append("                AND GOODS_KEYWORD = ?  \r\n"); params.add(dto.getDomemall()); }
            if(dto.getFolder().equals("")) {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER LIKE 'NOT\\_%')  \r\n");
            } else{
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER = ?)  \r\n");
                params.add(dto.getFolder());
            }
            if(!dto.getCategory().equals(""))                             { sb.append("                AND CLASS_CD3 LIKE ?  \r\n"); params.add(dto.getCategory() + "%"); }
            // Inclusive range on insert time or modify time, with start and end bound twice.
            if(!dto.getStartDate().equals("") && !dto.getEndDate().equals("")) {
                sb.append("                AND ((INSERTDT >= ? AND INSERTDT <= ?)  \r\n");
                sb.append("\t               OR (MODIFYDT >= ? AND MODIFYDT <= ?))  \r\n");
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
            }
            
            if (dto.getSearchType().equals("IMG_PATH")) { sb.append("\t   AND IMG_PATH = ''  \r\n"); }
            else {
                if(!dto.getSearchText().equals("")) {
                    if(dto.getSearchType().equals("GOODS_COST") || dto.getSearchType().equals("DESCRITION")) {
                        String searchtxt1 = "";
                        if(dto.getSearchText().contains("<")) {
                            String[] seartxt2 = dto.getSearchText().split("<");
                            if(seartxt2.length==2) {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + " BETWEEN ? AND ?\r\n");
                                params.add(seartxt2[0]);
                                params.add(seartxt2[1]);
                            }else {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + ">=?\r\n");
                                params.add(searchtxt1);
                            }
                        }else if(dto.getSearchText().contains("=")) {
                            searchtxt1 = dto.getSearchText().replaceAll("=","");
                            sb.append("\t   AND " + dto.getSearchType() + "=?\r\n");
                            params.add(searchtxt1);
                        }else if(dto.getSearchText().contains(">")) {
                            searchtxt1 = dto.getSearchText().replaceAll(">","");
                            sb.append("\t   AND " + dto.getSearchType() + "<=?\r\n");
                            params.add(searchtxt1);
                        }
                    }else if(dto.getSearchType().equals("GOODS_SEARCH_CNT")) {
                        sb.append("\t   AND (LENGTH(GOODS_SEARCH)-LENGTH(REPLACE(GOODS_SEARCH, ',', ''))) < ?\r\n");
                        params.add(dto.getSearchText());
                    }else {
                        // The DTO's searchText is rewritten in place, the same as in the other
                        // overloads.
                        dto.setSearchText(dto.getSearchText().replace(",", "+|"));
                        sb.append("\t   AND " + quoteColumn(dto.getSearchType()) + " REGEXP (?) \r\n");
                        params.add(dto.getSearchText() + "+");
                    }
                }
            }
            
            // Groups the per-shop product counts by CLASS_CD3 before the join.
            sb.append("\t   GROUP BY 1) AS B ON A.ID = B.ID");
            
            YDMAStringUtil.Print(sb.toString());
            
            result = run.query(con, sb.toString(), handler, params.toArray());
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 상품수신 내용별 폐기처리 상품에 매핑된 카테고리의 수량을 담아서 돌려준다.
     *
     * @param dto ProductDiscontinueOptionDTO (상품폐기 옵션 데이터 전송객체)
     * @param commandID 명령키
     * @param shopcd 코드
     * @param shopseq 시퀀스
     * @return List(CategoryDTO)
     */
    public List<CategoryDTO> selectCategoryWithProductInCount(ProductDiscontinueOptionDTO dto, String commandID, String shopcd, String shopseq) {
        // Combines the shopprodin source and the shop filter of the previous method with the 1, 2,
        // 3 statuses of the discontinue overload.
        List<CategoryDTO> result = new ArrayList<>();
        QueryRunner run = new QueryRunner();
        ResultSetHandler<List<CategoryDTO>> handler = new BeanListHandler<>(CategoryDTO.class);
        String compno = YDMASessonUtil.getCompnoInfo().getCompno();
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            List<Object> params = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(A.ID, '')          AS CODE  \r\n");
            sb.append("    , IFNULL(A.NAME, '')        AS NAME  \r\n");
            sb.append("    , IFNULL(A.PARENT_CODE, '') AS PARENT_CODE  \r\n");
            sb.append("    , IFNULL(A.LEVEL, 0)        AS LEVEL  \r\n");
            sb.append("    , IFNULL(B.COUNTS, 0)       AS COUNTS  \r\n");
            sb.append("  FROM category AS A  \r\n");
            sb.append("  LEFT JOIN (SELECT DISTINCT  \r\n");
            sb.append("                   CLASS_CD3 AS ID  \r\n");
            sb.append("                 , COUNT(*)  AS COUNTS  \r\n");
            sb.append("               FROM shopprodin  \r\n");
            sb.append("              WHERE COMPNO = ?  \r\n");
            params.add(compno);
            // Counts products with status 1, 2 or 3.
            sb.append("                AND STATUS IN ('1', '2', '3')  \r\n");
            // The same commandID rule as above: S adds a shop code, U adds a shop code and
            // sequence, and other values add neither.
            if (commandID.equals("S")) {
                sb.append("                AND SHOPCD = ?  \r\n");
                params.add(shopcd);
            } else if (commandID.equals("U")) {
                sb.append("                AND SHOPCD = ?  \r\n");
                sb.append("                AND SHOPSEQ = ?  \r\n");
                params.add(shopcd);
                params.add(shopseq);
            }
            if(!dto.getDomemall().equals("전체")) { sb.append("                AND GOODS_KEYWORD = ?  \r\n"); params.add(dto.getDomemall()); }
            if(dto.getFolder().equals("")) {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER LIKE 'NOT\\_%')  \r\n");
            } else {
                sb.append("                AND COMPAYNY_GOODS_CD NOT IN (SELECT COMPAYNY_GOODS_CD FROM shopprodfolders  \r\n");
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t             WHERE COMPNO = ?  \r\n");
                params.add(compno);
                sb.append("\t   \t"+
                          "\t\t\t\t\t\t\t\t               AND FOLDER = ?)  \r\n");
                params.add(dto.getFolder());
            }
            // Prefix match on the category code, as in the other overloads.
            if(!dto.getCategory().equals("")) { sb.append("                AND CLASS_CD3 LIKE ?  \r\n"); params.add(dto.getCategory() + "%"); }
            if(!dto.getStartDate().equals("") && !dto.getEndDate().equals("")) {
                sb.append("                AND ((INSERTDT >= ? AND INSERTDT <= ?)  \r\n");
                sb.append("\t               OR (MODIFYDT >= ? AND MODIFYDT <= ?))  \r\n");
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
                params.add(dto.getStartDate());
                params.add(dto.getEndDate());
            }
            
            if (dto.getSearchType().equals("IMG_PATH")) { sb.append("\t   AND IMG_PATH = ''  \r\n"); }
            else {
                if(!dto.getSearchText().equals("")) {
                    if(dto.getSearchType().equals("GOODS_COST") || dto.getSearchType().equals("DESCRITION")) {
                        String searchtxt1 = "";
                        if(dto.getSearchText().contains("<")) {
                            String[] seartxt2 = dto.getSearchText().split("<");
                            if(seartxt2.length==2) {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + " BETWEEN ? AND ?\r\n");
                                params.add(seartxt2[0]);
                                params.add(seartxt2[1]);
                            }else {
                                searchtxt1 = dto.getSearchText().replaceAll("<","");
                                sb.append("\t   AND " + dto.getSearchType() + ">=?\r\n");
                                params.add(searchtxt1);
                            }
                        }else if(dto.getSearchText().contains("=")) {
                            searchtxt1 = dto.getSearchText().replaceAll("=","");
                            sb.append("\t   AND " + dto.getSearchType() + "=?\r\n");
                            params.add(searchtxt1);
                        }else if(dto.getSearchText().contains(">")) {
                            searchtxt1 = dto.getSearchText().replaceAll(">","");
                            sb.append("\t   AND " + dto.getSearchType() + "<=?\r\n");
                            params.add(searchtxt1);
                        }
                    }else if(dto.getSearchType().equals("GOODS_SEARCH_CNT")) {
                        sb.append("\t   AND (LENGTH(GOODS_SEARCH)-LENGTH(REPLACE(GOODS_SEARCH, ',', ''))) < ?\r\n");
                        params.add(dto.getSearchText());
                    }else {
                        // The DTO's searchText is changed here as well.
                        dto.setSearchText(dto.getSearchText().replace(",", "+|"));
                        sb.append("\t   AND " + quoteColumn(dto.getSearchType()) + " REGEXP (?) \r\n");
                        params.add(dto.getSearchText() + "+");
                    }
                }
            }
            sb.append("\t   GROUP BY 1) AS B ON A.ID = B.ID");
            
            YDMAStringUtil.Print(sb.toString());
            
            // The empty list is returned if the query or any DTO getter throws.
            result = run.query(con, sb.toString(), handler, params.toArray());
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }

    
    /**
     * <pre> 카테고리를 조회한다.
     *
     * @param code 코드
     * @return CategoryDTO 카테고리 데이터 전송객체
     */
    public CategoryDTO selectCategory(String code)
    {
        // Returned only when the query throws; BeanHandler yields null when no category has this
        // ID and replaces this default, so a caller can receive either an empty DTO or null.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(ID, '')        AS CODE  \r\n");
            sb.append("    , IFNULL(FULL_NAME, '') AS FULL_NAME  \r\n");
            // SHOPCATE is exposed under the SHOPCATE_JSON property name, and the same alias is
            // used in the other lookups.
            sb.append("    , IFNULL(SHOPCATE, '')  AS SHOPCATE_JSON  \r\n");
            sb.append("  FROM CATEGORY  \r\n");
            sb.append(" WHERE ID = ?  \r\n");
            
            YDMAStringUtil.Print(sb.toString());
            
            // The ID is bound as given, with no trimming, unlike the shop-category lookups below.
            Object[] params = new Object[] { code };
            
            result = run.query(con, sb.toString(), handler, params);
            
        }catch (Exception e) { e.printStackTrace();  }
        
        return result;
    }
    
    
    /**
     * <pre> 쇼핑몰 카테고리 구조를 조회한다.
     *
     * @param code 코드
     * @return CategoryDTO 카테고리 데이터 전송객체
     */
    public CategoryDTO selectShoppingMallCategoryJson(String code)
    {
        // Same return rule: an empty DTO on an exception, null when no row matches.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            // Only SHOPCATE_JSON is selected, so the other DTO properties keep their bean
            // defaults.
            sb.append("SELECT IFNULL(SHOPCATE, '') AS SHOPCATE_JSON  \r\n");
            sb.append("  FROM CATEGORY  \r\n");
            sb.append(" WHERE ID = ?  \r\n");
            
            YDMAStringUtil.Print(sb.toString());
            
            Object[] params = new Object[] { code };
            
            result = run.query(con, sb.toString(), handler, params);
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 쇼핑몰 카테고리를 조회한다.
     *
     * @param code 쇼핑몰 상품 카테고리 코드
     * @return  CategoryDTO
     */
    public CategoryDTO selectShoppingMallCategory(String code) {
        // Empty DTO if the query throws, null if no category matches.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(ID, '')        AS CODE  \r\n");
            sb.append("    , IFNULL(FULL_NAME, '') AS FULL_NAME  \r\n");
            sb.append("    , IFNULL(SHOPCATE, '')  AS SHOPCATE_JSON  \r\n");
            sb.append("  FROM CATEGORY  \r\n");
            // Substring match on the shop-category column; with LIMIT 1 and no ORDER BY, which of
            // several matching categories is returned is not fixed.
            sb.append(" WHERE SHOPCATE LIKE ?  \r\n");
            sb.append(" LIMIT 1  \r\n");
            
            YDMAStringUtil.Print(sb.toString());

            // The code is trimmed and wrapped in % wildcards, so "  12345 " binds "%12345%"; a %
            // or _ inside the code also acts as a wildcard. A null code throws inside the try, so
            // the default DTO is returned.
            Object[] params = new Object[] { "%" + code.trim() + "%" };
            
            result = run.query(con, sb.toString(), handler, params);
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 쇼핑몰 카테고리를 조회한다.
     *
     * @param code 쇼핑몰 상품 카테고리 코드
     * @param name 카테고리 전체명에 포함될 이름
     * @return CategoryDTO
     */
    public CategoryDTO selectShoppingMallCategory(String code, String name) {
        // Like the single-argument lookup, but the category's full name must also contain the
        // given name.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            sb.append("      IFNULL(ID, '')        AS CODE  \r\n");
            sb.append("    , IFNULL(FULL_NAME, '') AS FULL_NAME  \r\n");
            sb.append("    , IFNULL(SHOPCATE, '')  AS SHOPCATE_JSON  \r\n");
            sb.append("  FROM CATEGORY  \r\n");
            sb.append(" WHERE SHOPCATE LIKE ?  \r\n");
            // Both LIKE conditions must hold for the single row to be returned.
            sb.append("   AND FULL_NAME LIKE ?  \r\n");
            sb.append(" LIMIT 1  \r\n");

            YDMAStringUtil.Print(sb.toString());
            
            // For example, code " 50000 " and name "shoes" bind "%50000%" and "%shoes%"; a null
            // for either throws inside the try.
            Object[] params = new Object[] { "%" + code.trim() + "%", "%" + name.trim() + "%" };
            
            result = run.query(con, sb.toString(), handler, params);
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 카테고리명을 검색한다.
     *
     * @param code 카테고리 코드
     * @return CategoryDTO
     */
    public CategoryDTO selectShoppingMallCategoryFullName(String code)
    {
        // Empty DTO on an exception, null when the ID does not exist.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT  \r\n");
            // Only FULL_NAME is selected, so the other DTO properties are left at their defaults.
            sb.append("      IFNULL(FULL_NAME, '') AS FULL_NAME  \r\n");
            sb.append("  FROM CATEGORY  \r\n");
            sb.append(" WHERE ID = ?  \r\n");
            
            YDMAStringUtil.Print(sb.toString());
            
            result = run.query(con, sb.toString(), handler, new Object[] { code });
            
        }catch (Exception e) { e.printStackTrace();  }
        
        return result;
    }
    
    
    /**
     * <pre> 쇼핑몰 카테고리명을 검색한다.
     *
     * @param shopCode 쇼핑몰 코드
     * @param code 쇼핑몰 상품 카테고리 코드
     * @return CategoryDTO
     */
    public CategoryDTO selectShoppingMallCategoryFullName(String shopCode, String code) {
        // Empty DTO on an exception, null when no row matches both keys.
        CategoryDTO result = new CategoryDTO();
        QueryRunner run = new QueryRunner();
        BeanHandler<CategoryDTO> handler = new BeanHandler<>(CategoryDTO.class);
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sb = new StringBuilder();
            // The shop-specific category name in SHOPCATEGORYS is aliased to FULL_NAME, so it
            // arrives in the same DTO property as the CATEGORY full name.
            sb.append("SELECT IFNULL(SHOPCATENM, '') AS FULL_NAME  \r\n");
            sb.append("  FROM SHOPCATEGORYS  \r\n");
            sb.append(" WHERE SHOPCD = ?  \r\n");
            sb.append("   AND CODE = ?  \r\n");
            
            YDMAStringUtil.Print(sb.toString());
            
            // Both keys are trimmed before binding; a null shopCode or code throws inside the try
            // and returns the default DTO.
            Object[] params = new Object[] { shopCode.trim(), code.trim() };
            
            result = run.query(con, sb.toString(), handler, params);
            
        }catch (Exception e) { e.printStackTrace(); }
        
        return result;
    }
    
    
    /**
     * <pre> 네이버 카테고리 ES코드를 리턴한다.
     *
     * @param code 코드
     * @return String ES코드
     */
    public String getNaverCategoryEsCode(String code)
    {
        // Returned unchanged when the call throws.
        String result = "";
        QueryRunner runner = new QueryRunner();
        
        try(Connection con = DBCPInit.getInstance().getConnection();)
        {
            StringBuilder sql = new StringBuilder();
            // Delegates the lookup to the database function GET_NAVER_ESCODE; a SELECT without
            // FROM returns exactly one row.
            sql.append("SELECT GET_NAVER_ESCODE(?)");
            
            YDMAStringUtil.Print(sql.toString());
            
            // ScalarHandler returns the first column of the first row, here the function's result,
            // typed as String.
            ScalarHandler<String> handler = new ScalarHandler<>();
            
            // The code is bound as given, without trimming.
            result = runner.query(con, sql.toString(), handler, new Object[]{ code });
            
        }catch (Exception e) { e.printStackTrace();  }
        
        return result;
    }
}
