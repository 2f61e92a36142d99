/*
 * Imports a shop's marketplace listings into the local product tables, either by paging a
 * date-range search or by looking up a list of seller product codes. Both entry points send a
 * search to the marketplace REST API and unmarshal the XML reply with JAXB. Each returned product
 * number is then enriched by setDataBinding, which reads a JSON detail response, resolves a
 * category through getCategory, maps status codes, and for option products scrapes the option page
 * in getOption. Each enriched product is upserted in a fixed order: general product info, then the
 * shop listing, then per-option info and per-option listing rows. That order matters because each
 * later row needs a key (PRODSEQ, then SENDSEQ) that the database assigns to the earlier row.
 */
package com.qualevex.mlink.yellim.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevex.mlink.yellim.code.MallCode;
import com.qualevex.mlink.yellim.common.YDMASessonUtil;
import com.qualevex.mlink.yellim.common.YDMAStringUtil;
import com.qualevex.mlink.yellim.dao.CategoryDAO;
import com.qualevex.mlink.yellim.dao.DomemallDAO;
import com.qualevex.mlink.yellim.dao.ProductDAO;
import com.qualevex.mlink.yellim.dto.CategoryDTO;
import com.qualevex.mlink.yellim.dto.DomemallDTO;
import com.qualevex.mlink.yellim.dto.ProductAddProcessDTO;
import com.qualevex.mlink.yellim.dto.ProductDTO;
import com.qualevex.mlink.yellim.dto.ProductOptionDTO;
import com.qualevex.mlink.yellim.dto.ResultProcessDTO;
import com.qualevex.mlink.yellim.dto.ShoppingmallDTO;
import com.qualevex.mlink.yellim.factory.IProductAddProcess;
import com.qualevex.mlink.yellim.helper.DateHelper;
import com.qualevex.mlink.yellim.protocol.ElevenstProductSearchRequest;
import com.qualevex.mlink.yellim.protocol.ElevenstProductSearchResponse;
import com.qualevex.mlink.yellim.protocol.ElevenstProductsSearchResponse;
import com.qualevex.mlink.yellim.ui.CommonProgressDialog;
import com.qualevex.mlink.yellim.ui.ProductAddDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.eclipse.core.runtime.IProgressMonitor;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Has no fields, so calls share no state beyond the DAO singletons and the progress and cancel
 * state of the UI dialogs. Each request builds its own HTTP client and JAXB context.
 */
public class ElevenstProductAddService implements IProductAddProcess {
    /**
     * Date-range import. Returns code 0 with the general-info and listing write counts when it
     * finishes or is cancelled. Any exception returns code -1 with both counts zeroed, although
     * rows already written stay in the database.
     */
    @Override
    public ResultProcessDTO addProcess(ProductAddProcessDTO dto) throws Exception
    {
        // Cleared only when a page comes back without an items element. A non-200 reply leaves
        // through the exception path instead.
        boolean flag = true;
        // start and end form the window sent with each request, and limit is sent unchanged on
        // every page. page only numbers the progress message, so the third page reports "3" and
        // asks for 21..30.
        int start = 1, limit = 5000, end = 10, page = 0;
        // Each counter grows only when a DAO write reports exactly one affected row. infoRet
        // counts general-info inserts and updates, inRet counts listing inserts and updates, and
        // option writes are not counted.
        int infoRet = 0, inRet = 0;

        ShoppingmallDTO shopInfo = dto.getSHOPINFO();
        // Loaded once per run and passed to setDataBinding. The listing-update branch below reuses
        // it to recompute the keyword.
        List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();

        // Timestamp plus shop name and nickname. This prefix starts every progress message of the
        // run.
        String beginText = String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
        CommonProgressDialog.get().setValue(beginText + "쇼핑몰의 상품 데이터 추가를 진행합니다...", 0);
        try{
            while(flag) {
                page++;
                // A fresh method object per page. It is released at the end of a successful page
                // or just before the non-200 throw.
                PostMethod post = new PostMethod("http://api.11st.co.kr/rest/prodmarketservice/prodmarket");
                post.setRequestHeader("openapikey", shopInfo.getAPIKEY());

                JAXBContext jaxbContext = JAXBContext.newInstance(ElevenstProductsSearchResponse.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

                HttpClient httpclient = new HttpClient();

                // Connect and read timeouts of 60 seconds each. A stalled call throws and is
                // turned into the -1 result by the handler below.
                httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(1000 * 60);
                httpclient.getHttpConnectionManager().getParams().setSoTimeout(1000 * 60);
                // The XML body carries the current start and end window and the dates from dto.
                String theXml = getXml(String.valueOf(start), String.valueOf(limit), String.valueOf(end), dto);
                // Declared as EUC-KR, the same encoding getXml tells the marshaller to write.
                RequestEntity entity = new StringRequestEntity(theXml, "text/xml", "EUC-KR");
                post.setRequestEntity(entity);

                int statusCode = httpclient.executeMethod(post);
                YDMAStringUtil.Print("[No] StatusCode : [" + start + "] " + post.getStatusCode());
                if(statusCode == 200){
                    InputStream in = post.getResponseBodyAsStream();
                    // No charset is passed, so the reply bytes are decoded with the platform
                    // default charset.
                    BufferedReader reader = new BufferedReader( new InputStreamReader( in ));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    // Rebuilds the body line by line with "\n" separators, so the XML is parsed
                    // from an in-memory string rather than the live stream.
                    while ((line = reader.readLine()) != null)
                    {
                        buffer.append(line);
                        buffer.append("\n");
                    }
                    reader.close();

                    StringReader streader = new StringReader(buffer.toString());
                    // parse without DTDs or external entities
                    XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
                    xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                    xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                    // The unmarshaller reads through this StAX reader, so the DTD and
                    // external-entity settings above apply to the reply.
                    XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(streader);
                    ElevenstProductsSearchResponse response = (ElevenstProductsSearchResponse)jaxbUnmarshaller.unmarshal(xmlStreamReader);

                    // A reply whose items element is missing ends the loop through the else
                    // branch. An empty but present list just advances the window.
                    if(response.getItems() != null)
                    {
                        List<ProductDTO> responseProducts = new ArrayList<>();
                        for(ElevenstProductSearchResponse item : response.getItems())
                        {
                            // Checked before every detail fetch. Cancelling here saves nothing
                            // from the current page and returns the counts from earlier pages.
                            if(ProductAddDialog.getIsCanceled())
                                return new ResultProcessDTO(0, "", infoRet, inRet);

                            CommonProgressDialog.get().setValue(beginText + "'" + item.getSellerPrdCd() + "' 불러오는중...", 0);
                            // Returns null when the detail lookup fails or finds no data. Such
                            // items are left out without stopping the page.
                            ProductDTO responseProduct = setDataBinding(shopInfo, item.getPrdNo(), dto.getCOOKIES(), domemallInfos);
                            if(responseProduct != null)
                                responseProducts.add(responseProduct);
                        }

                        if(responseProducts.size() > 0) {
                            CommonProgressDialog.get().setValue(beginText + page + " 번째 " + responseProducts.size() + "건을 DB에 저장합니다...", 0);
                        }
                        // Checked before each save. Products of this page already written stay
                        // written, and the partial counts are returned.
                        for(ProductDTO product : responseProducts) {
                            if(ProductAddDialog.getIsCanceled())
                                return new ResultProcessDTO(0, "", infoRet, inRet);

                            //일반 상품정보 검색
                            ProductDTO copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
                            // A new code is inserted whole. An existing row only gets its category
                            // code and shop category JSON refreshed, and its other fields are
                            // kept.
                            if(copyProduct == null) {
                                int ret = ProductDAO.get().insertProductInfo(product);
                                if(ret == 1)
                                    infoRet += ret;
                            }
                            else {
                                copyProduct.setClass_cd3(product.getClass_cd3());
                                copyProduct.setShop_cid_info(product.getShop_cid_info());
                                int ret = ProductDAO.get().updateProductInfo(copyProduct);
                                if(ret == 1)
                                    infoRet += ret;
                            }

                            //입점 상품정보 검색
                            copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
                            // The listing row is found by shop and PRODSEQ, so each shop has at
                            // most one listing per general product as far as this lookup goes.
                            ProductDTO copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
                            if(copyProductIn == null) {
                                // Copying PRODSEQ onto the new listing links it to the general row
                                // found above.
                                product.setPRODSEQ(copyProduct.getPRODSEQ());
                                int ret = ProductDAO.get().insertProductIn(product);
                                if(ret == 1)
                                    inRet += ret;
                            }
                            else {
                                // The update copies the shop-facing fields onto the stored row.
                                // Keys the row already holds, such as SENDSEQ, are left alone.
                                copyProductIn.setClass_cd3(product.getClass_cd3());
                                copyProductIn.setShop_cid_info(product.getShop_cid_info());
                                copyProductIn.setGoods_nm(product.getGoods_nm());
                                copyProductIn.setShopprodno(product.getShopprodno());
                                copyProductIn.setDelv_r_cost(product.getDelv_r_cost());
                                copyProductIn.setSaleenddt(product.getSaleenddt());
                                copyProductIn.setMarket_price(product.getMarket_price());
                                copyProductIn.setGoods_price(product.getGoods_price());
                                copyProductIn.setGoods_consumer_price(product.getGoods_consumer_price());
                                copyProductIn.setCompayny_goods_cd(product.getCompayny_goods_cd());
                                copyProductIn.setSaleStatusCd(product.getSaleStatusCd());
                                copyProductIn.setStdPrdYn(product.getStdPrdYn());
                                copyProductIn.setStatus(product.getStatus());
                                copyProductIn.setSendstats(product.getSendstats());
                                // Same rule setDataBinding uses for new products: the SHOPCD of
                                // the first domemall whose CODE_DIVISION equals the division
                                // derived from the seller code, or "" when none matches.
                                String codeDivision = domemallInfos.stream().filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(product.getCompayny_goods_cd())))
                                        .map(p -> p.getSHOPCD()).findFirst().orElse("");
                                copyProductIn.setGoods_keyword(codeDivision);

                                int ret = ProductDAO.get().updateProductIn(copyProductIn);
                                if(ret == 1)
                                    inRet += ret;
                            }

                            //옵션 상품정보 처리
                            copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
                            // OPTIONS stays null for single products. It is also null when
                            // getOption failed, since setDataBinding would then have returned
                            // null.
                            if(product.getOPTIONS() != null) {
                                for(ProductOptionDTO option : product.getOPTIONS()) {
                                    // Option rows are keyed by PRODSEQ and SKUSEQ. SKUSEQ is the
                                    // option's 1-based position on the option page, so a reordered
                                    // page writes over different rows.
                                    ProductOptionDTO copyOption = ProductDAO.get().selectOptProductInfo(copyProduct.getPRODSEQ(), option.getSKUSEQ());
                                    if(copyOption == null) {
                                        // PRODSEQ is held as a String on the product and parsed
                                        // here. A non-numeric value throws and ends the run with
                                        // -1.
                                        option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
                                        option.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
                                        ProductDAO.get().insertOptProductInfo(option);
                                    }
                                    else {
                                        copyOption.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
                                        copyOption.setOPTPRODCD(option.getOPTPRODCD());
                                        copyOption.setOPTPRODNM(option.getOPTPRODNM());
                                        copyOption.setOPTSPECDES(option.getOPTSPECDES());
                                        copyOption.setOPTEA(option.getOPTEA());
                                        copyOption.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
                                        copyOption.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
                                        copyOption.setOPTADDAMT(option.getOPTADDAMT());
                                        copyOption.setINSERTDT(option.getINSERTDT());
                                        copyOption.setINSERTID(option.getINSERTID());
                                        copyOption.setMODIFYDT(option.getMODIFYDT());
                                        copyOption.setSTATUS(option.getSTATUS());
                                        ProductDAO.get().updateOptProductInfo(copyOption);
                                    }

                                    // Listing options are keyed by the listing's SENDSEQ and the
                                    // same SKUSEQ, mirroring the general option rows above.
                                    ProductOptionDTO copyOptionIn = ProductDAO.get().selectOptProductIn(copyProductIn.getSENDSEQ(), option.getSKUSEQ());
                                    if(copyOptionIn == null) {
                                        // A new listing option needs both the listing key and the
                                        // general product key.
                                        option.setSENDSEQ(Integer.parseInt(copyProductIn.getSENDSEQ()));
                                        option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
                                        ProductDAO.get().insertOptProductIn(option);
                                    }
                                    else {
                                        copyOptionIn.setSHOPPRODNO(option.getSHOPPRODNO());
                                        copyOptionIn.setSHOPPRODSKU(option.getSHOPPRODSKU());
                                        copyOptionIn.setSHOPPRODSKU_NM(option.getSHOPPRODSKU_NM());
                                        copyOptionIn.setOPTPRODCD(option.getOPTPRODCD());
                                        copyOptionIn.setOPTPRODNM(option.getOPTPRODNM());
                                        copyOptionIn.setOPTSPECDES(option.getOPTSPECDES());
                                        copyOptionIn.setOPTEA(option.getOPTEA());
                                        copyOptionIn.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
                                        copyOptionIn.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
                                        copyOptionIn.setOPTADDAMT(option.getOPTADDAMT());
                                        copyOptionIn.setINSERTDT(option.getINSERTDT());
                                        copyOptionIn.setINSERTID(option.getINSERTID());
                                        copyOptionIn.setMODIFYDT(option.getMODIFYDT());
                                        copyOptionIn.setSTATUS(option.getSTATUS());
                                        ProductDAO.get().updateOptProductIn(copyOptionIn);
                                    }
                                }
                            }
                        }

                        // Each successful page moves the start/end window forward by 10. Pass 1
                        // asks for 1..10, pass 2 for 11..20, and so on. The loop stops when a reply
                        // comes back with no items element, or at a non-200 reply (below).
                        start += 10;
                        end += 10;
                    }
                    else {
                        // Reached only when items is null. The loop ends after the connection is
                        // released below.
                        flag = false;
                    }
                }
                else {
                    // A non-200 reply ends the run: the handler below reports it and returns -1.
                    post.releaseConnection();
                    throw new Exception("상품조회실패 : 사이트 응답 오류 [" + statusCode + "]");
                }

                // Successful pages release here. The non-200 branch released already before
                // throwing.
                post.releaseConnection();
            }
        }
        catch(Exception e)
        {
            // Parse, network, DAO and number-format failures all land here and discard the counts
            // gathered so far.
            e.printStackTrace();
            CommonProgressDialog.get().setValue(beginText + e.getMessage(), 100);
            return new ResultProcessDTO(-1, "", 0, 0);
        }

        // Only the listing count is shown to the user; infoRet goes back in the result.
        CommonProgressDialog.get().setValue(beginText + "총 " + inRet + "건의 상품 데이터 추가를 완료했습니다.", 100);
        return new ResultProcessDTO(0, "", infoRet, inRet);
    }

    /**
     * Code-list import: one GET per seller product code with no paging. A non-200 reply skips that
     * code instead of failing the run. Cancel is checked once per code, before its request, and
     * not inside the fetch or save loops.
     */
    @Override
    public ResultProcessDTO addProcess(ProductAddProcessDTO dto, List<String> specificCodes) throws Exception
    {
        int infoRet = 0, inRet = 0;

        ShoppingmallDTO shopInfo = dto.getSHOPINFO();
        List<DomemallDTO> domemallInfos = DomemallDAO.get().selectDomemallInfos();

        String beginText = String.format(DateHelper.getCurrentTimeString() + "[%s - %s]\r\n", shopInfo.getSHOPNM(), shopInfo.getNICKNM1());
        CommonProgressDialog.get().setValue(beginText + "쇼핑몰의 상품 데이터 추가를 진행합니다...", 0);
        try{
            for(String specificCode : specificCodes) {
                if(ProductAddDialog.getIsCanceled())
                    return new ResultProcessDTO(0, "", infoRet, inRet);

                // The code is appended to the request path as given.
                GetMethod get = new GetMethod("http://api.11st.co.kr/rest/prodmarketservice/sellerprodcode/" + specificCode);
                get.setRequestHeader("openapikey", shopInfo.getAPIKEY());

                // JAXB context and client are rebuilt for every code, as in the paged version.
                JAXBContext jaxbContext = JAXBContext.newInstance(ElevenstProductsSearchResponse.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

                HttpClient httpclient = new HttpClient();

                httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(1000 * 60);
                httpclient.getHttpConnectionManager().getParams().setSoTimeout(1000 * 60);
                int statusCode = httpclient.executeMethod(get);
                YDMAStringUtil.Print("[No] StatusCode : " + get.getStatusCode());
                if(statusCode == 200){
                    InputStream in = get.getResponseBodyAsStream();
                    BufferedReader reader = new BufferedReader( new InputStreamReader( in ));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        buffer.append(line);
                        buffer.append("\n");
                    }
                    reader.close();

                    StringReader streader = new StringReader(buffer.toString());
                    // parse without DTDs or external entities
                    XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
                    xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                    xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                    XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(streader);
                    ElevenstProductsSearchResponse response = (ElevenstProductsSearchResponse)jaxbUnmarshaller.unmarshal(xmlStreamReader);

                    // A reply without items simply moves on to the next code.
                    if(response.getItems() != null)
                    {
                        List<ProductDTO> responseProducts = new ArrayList<>();
                        for(ElevenstProductSearchResponse item : response.getItems())
                        {
                            CommonProgressDialog.get().setValue(beginText + "'" + item.getSellerPrdCd() + "' 불러오는중...", 0);
                            ProductDTO responseProduct = setDataBinding(shopInfo, item.getPrdNo(), dto.getCOOKIES(), domemallInfos);
                            if(responseProduct != null)
                                responseProducts.add(responseProduct);
                        }

                        if(responseProducts.size() > 0) {
                            // No page number here because each reply belongs to a single code.
                            CommonProgressDialog.get().setValue(beginText + responseProducts.size() + "건을 DB에 저장합니다...", 0);
                        }
                        // The save sequence matches the paged version step for step, including the
                        // re-reads that pick up PRODSEQ and SENDSEQ.
                        for(ProductDTO product : responseProducts) {
                            //일반 상품정보 검색
                            ProductDTO copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
                            if(copyProduct == null) {
                                int ret = ProductDAO.get().insertProductInfo(product);
                                if(ret == 1)
                                    infoRet += ret;
                            }
                            else {
                                copyProduct.setClass_cd3(product.getClass_cd3());
                                copyProduct.setShop_cid_info(product.getShop_cid_info());
                                int ret = ProductDAO.get().updateProductInfo(copyProduct);
                                if(ret == 1)
                                    infoRet += ret;
                            }

                            //입점 상품정보 검색
                            copyProduct = ProductDAO.get().selectProductInfo(product.getCompayny_goods_cd());
                            ProductDTO copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
                            if(copyProductIn == null) {
                                product.setPRODSEQ(copyProduct.getPRODSEQ());
                                int ret = ProductDAO.get().insertProductIn(product);
                                if(ret == 1)
                                    inRet += ret;
                            }
                            else {
                                copyProductIn.setClass_cd3(product.getClass_cd3());
                                copyProductIn.setShop_cid_info(product.getShop_cid_info());
                                copyProductIn.setGoods_nm(product.getGoods_nm());
                                copyProductIn.setShopprodno(product.getShopprodno());
                                copyProductIn.setDelv_r_cost(product.getDelv_r_cost());
                                copyProductIn.setSaleenddt(product.getSaleenddt());
                                copyProductIn.setMarket_price(product.getMarket_price());
                                copyProductIn.setGoods_price(product.getGoods_price());
                                copyProductIn.setGoods_consumer_price(product.getGoods_consumer_price());
                                copyProductIn.setCompayny_goods_cd(product.getCompayny_goods_cd());
                                copyProductIn.setSaleStatusCd(product.getSaleStatusCd());
                                copyProductIn.setStdPrdYn(product.getStdPrdYn());
                                copyProductIn.setStatus(product.getStatus());
                                copyProductIn.setSendstats(product.getSendstats());
                                String codeDivision = domemallInfos.stream().filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(product.getCompayny_goods_cd())))
                                        .map(p -> p.getSHOPCD()).findFirst().orElse("");
                                copyProductIn.setGoods_keyword(codeDivision);

                                int ret = ProductDAO.get().updateProductIn(copyProductIn);
                                if(ret == 1)
                                    inRet += ret;
                            }

                            //옵션 상품정보 처리
                            copyProductIn = ProductDAO.get().selectProductIn(shopInfo, copyProduct.getPRODSEQ());
                            if(product.getOPTIONS() != null) {
                                for(ProductOptionDTO option : product.getOPTIONS()) {
                                    ProductOptionDTO copyOption = ProductDAO.get().selectOptProductInfo(copyProduct.getPRODSEQ(), option.getSKUSEQ());
                                    if(copyOption == null) {
                                        option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
                                        option.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
                                        ProductDAO.get().insertOptProductInfo(option);
                                    }
                                    else {
                                        copyOption.setCOMPAYNY_GOODS_CD(product.getCompayny_goods_cd());
                                        copyOption.setOPTPRODCD(option.getOPTPRODCD());
                                        copyOption.setOPTPRODNM(option.getOPTPRODNM());
                                        copyOption.setOPTSPECDES(option.getOPTSPECDES());
                                        copyOption.setOPTEA(option.getOPTEA());
                                        copyOption.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
                                        copyOption.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
                                        copyOption.setOPTADDAMT(option.getOPTADDAMT());
                                        copyOption.setINSERTDT(option.getINSERTDT());
                                        copyOption.setINSERTID(option.getINSERTID());
                                        copyOption.setMODIFYDT(option.getMODIFYDT());
                                        copyOption.setSTATUS(option.getSTATUS());
                                        ProductDAO.get().updateOptProductInfo(copyOption);
                                    }

                                    ProductOptionDTO copyOptionIn = ProductDAO.get().selectOptProductIn(copyProductIn.getSENDSEQ(), option.getSKUSEQ());
                                    if(copyOptionIn == null) {
                                        option.setSENDSEQ(Integer.parseInt(copyProductIn.getSENDSEQ()));
                                        option.setPRODSEQ(Integer.parseInt(copyProduct.getPRODSEQ()));
                                        ProductDAO.get().insertOptProductIn(option);
                                    }
                                    else {
                                        copyOptionIn.setSHOPPRODNO(option.getSHOPPRODNO());
                                        copyOptionIn.setSHOPPRODSKU(option.getSHOPPRODSKU());
                                        copyOptionIn.setSHOPPRODSKU_NM(option.getSHOPPRODSKU_NM());
                                        copyOptionIn.setOPTPRODCD(option.getOPTPRODCD());
                                        copyOptionIn.setOPTPRODNM(option.getOPTPRODNM());
                                        copyOptionIn.setOPTSPECDES(option.getOPTSPECDES());
                                        copyOptionIn.setOPTEA(option.getOPTEA());
                                        copyOptionIn.setOPTSAFESTOCK(option.getOPTSAFESTOCK());
                                        copyOptionIn.setOPTVERTSTOCK(option.getOPTVERTSTOCK());
                                        copyOptionIn.setOPTADDAMT(option.getOPTADDAMT());
                                        copyOptionIn.setINSERTDT(option.getINSERTDT());
                                        copyOptionIn.setINSERTID(option.getINSERTID());
                                        copyOptionIn.setMODIFYDT(option.getMODIFYDT());
                                        copyOptionIn.setSTATUS(option.getSTATUS());
                                        ProductDAO.get().updateOptProductIn(copyOptionIn);
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    // Released here because continue skips the release at the bottom of the loop.
                    get.releaseConnection();
                    continue;
                }

                get.releaseConnection();
            }
        }
        catch(Exception e)
        {
            // Any exception stops the remaining codes and returns -1 with zero counts.
            e.printStackTrace();
            CommonProgressDialog.get().setValue(beginText + e.getMessage(), 100);
            return new ResultProcessDTO(-1, "", 0, 0);
        }

        CommonProgressDialog.get().setValue(beginText + "총 " + inRet + "건의 상품 데이터 추가를 완료했습니다.", 100);
        return new ResultProcessDTO(0, "", infoRet, inRet);
    }

    /**
     * Builds the search request body for one page. Dashes are stripped from dto's dates, so a
     * "YYYY-MM-DD" value is sent as "YYYYMMDD".
     */
    public String getXml(String startIdx, String limit, String end, ProductAddProcessDTO dto) throws JAXBException
    {
        ElevenstProductSearchRequest request = new ElevenstProductSearchRequest();
        request.start = startIdx;
        request.end = end;
        request.schBgnDt = dto.getSTART_DATE().replaceAll("-", "");
        request.schEndDt = dto.getEND_DATE().replaceAll("-", "");
        // The date type and sale status filter are fixed, so every page and every run filter the
        // same way.
        request.schDateType = "1";
        request.limit = limit;
        request.selStatCd = "103";

        JAXBContext jaxbContext = JAXBContext.newInstance(ElevenstProductSearchRequest.class);
        Marshaller marshaller = jaxbContext.createMarshaller();
        // Output is indented, and the XML prolog names euc-kr to match the request entity's
        // charset.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setProperty(Marshaller.JAXB_ENCODING,"euc-kr");
        StringWriter writer = new StringWriter();
        marshaller.marshal(request, writer);

        // The marshaller escapes angle brackets in field text, and this step turns them back into
        // literal brackets. A string field that holds markup is therefore sent as markup, not as
        // escaped text.
        String theXML = writer.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        return theXML;
    }

    /**
     * Fetches one product's detail with a POST carrying the caller's session cookies and builds an
     * unsaved ProductDTO from the first DATA_LIST entry. Returns null when DATA_LIST is empty or
     * when any step throws, including network, JSON, missing-field and category failures.
     */
    public ProductDTO setDataBinding(ShoppingmallDTO shopInfo, String shopprodno, Map<String, String> cookies, List<DomemallDTO> domemallInfos)
    {
        ProductDTO responseProduct = new ProductDTO();
        JsonParser parser = new JsonParser();

        try {
            // With ignoreHttpErrors, an error page is still read as a body. It then normally fails
            // at the unwrap or parse step below, which makes the result null.
            Connection.Response response = Jsoup.connect(MallCode.getElevenstProductSingleSearchURL(shopprodno))
                    .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
                    .referrer("http://soffice.11st.co.kr/product/SellProductAction.tmall?method=getSellProductList")
                    .header("Origin", "http://soffice.11st.co.kr")
                    .method(Connection.Method.POST)
                    .cookies(cookies)
                    .followRedirects(true)
                    .ignoreHttpErrors(true)
                    .followRedirects(true).execute();
            String body = response.body();
            // strip the callback wrapper around the JSON payload
            body = body.substring(body.indexOf("(") + 1, body.lastIndexOf(")"));

            JsonObject object = (JsonObject) parser.parse(body);
            // A missing DATA_LIST yields null here, and size() then throws, so the method returns
            // null.
            JsonArray dataList = (JsonArray)object.get("DATA_LIST");
            if(dataList.size() > 0)
            {
                JsonObject data = dataList.get(0).getAsJsonObject();
                responseProduct.setShopcd(shopInfo.getSHOPCD());
                responseProduct.setShopseq(String.valueOf(shopInfo.getSHOPSEQ()));
                responseProduct.setSHOP_USERID(shopInfo.getSHOPPINGID());
                responseProduct.setShopprodno(data.get("prdNo").getAsString());
                responseProduct.setGoods_nm(data.get("prdNm").getAsString());
                // One selPrc value fills the market, sale and consumer price alike. getOption
                // later subtracts this sale price from each option's price.
                responseProduct.setMarket_price(String.valueOf(data.get("selPrc").getAsInt()));
                responseProduct.setGoods_price(String.valueOf(data.get("selPrc").getAsInt()));
                responseProduct.setGoods_consumer_price(String.valueOf(data.get("selPrc").getAsInt()));
                responseProduct.setCompayny_goods_cd(data.get("sellerPrdCd").getAsString());
                responseProduct.setInsertdt(data.get("selBgnDy").getAsString());
                responseProduct.setSaleenddt(data.get("selEndDy").getAsString());

                // The same sale status code feeds both mappers. An unlisted code gives "" for both
                // fields.
                responseProduct.setStatus(getStatus(data.get("selStatCd").getAsString()));
                responseProduct.setSendstats(getSendStatus(data.get("selStatCd").getAsString()));

                String codeDivision = domemallInfos.stream().filter(p -> p.getCODE_DIVISION().equals(MallCode.getDomeMallProductCodeDivision(data.get("sellerPrdCd").getAsString())))
                        .map(p -> p.getSHOPCD()).findFirst().orElse("");
                responseProduct.setGoods_keyword(codeDivision);

                // getCategory returns null on error. The getCODE call then throws, so the whole
                // product is dropped.
                CategoryDTO category = getCategory(data, shopInfo);
                responseProduct.setClass_cd3(category.getCODE());
                responseProduct.setShop_cid_info(category.getSHOPCATE_JSON());
                responseProduct.setGmcategnm(data.get("dispCtgrPath").getAsString());

                // Only an optYn of "Y" triggers the option page request. Any other value is
                // treated as a single product.
                boolean optionFlag = data.get("optYn").getAsString().equals("Y");
                if(optionFlag) //옵션 처리
                {
                    List<ProductOptionDTO> options = getOption(responseProduct, cookies);
                    responseProduct.setOPTIONS(options);

                    // The first option's name is split on "/": "Color/Size" gives char_1 "Color"
                    // and char_2 "Size". Three or more parts set neither name. A null list from
                    // getOption throws here, so the product is dropped.
                    String[] optionNames = options.stream().map(p -> p.getOPTPRODNM()).findFirst().orElse("").split("/");
                    if(optionNames.length == 1) {
                        responseProduct.setChar_1_nm(optionNames[0]);
                    }
                    else if(optionNames.length == 2) {
                        responseProduct.setChar_1_nm(optionNames[0]);
                        responseProduct.setChar_2_nm(optionNames[1]);
                    }
                }
                else { //단품 처리
                    // Single products get a fixed first-attribute name and blank values.
                    responseProduct.setChar_1_nm("단품");
                    responseProduct.setChar_1_val("");
                    responseProduct.setChar_2_nm("");
                    responseProduct.setChar_2_val("");
                }
            }
            else
                responseProduct = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseProduct = null;
        }

        return responseProduct;
    }

    /**
     * Looks up the shop category first by category number plus the last path segment, then by
     * number alone, and finally a fixed default category. A path "A > B > C" gives the name "C".
     * Returns null if any lookup throws.
     */
    public CategoryDTO getCategory(JsonObject data, ShoppingmallDTO shopInfo)
    {
        try {
            CategoryDTO category;
            String code = data.get("dispCtgrNo").getAsString();
            String[] names = data.get("dispCtgrPath").getAsString().split(">");
            String lastName = names[names.length - 1].trim();
            category = CategoryDAO.get().selectShoppingMallCategory(code, lastName);
            if(category == null)
            {
                category = CategoryDAO.get().selectShoppingMallCategory(code);
                if(category == null)
                    category = CategoryDAO.get().selectCategory("350119000");
            }

            return category;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scrapes the product's option page and makes one option per list item under the dropdown
     * list, numbered 1..n in page order. Returns an empty list when no items match and null when
     * the request or any attribute parse fails.
     */
    public List<ProductOptionDTO> getOption(ProductDTO responseProduct, Map<String, String> cookies)
    {
        List<ProductOptionDTO> options = new ArrayList<>();

        try {
            Connection.Response response = Jsoup.connect(MallCode.getElevenstProductOptionSearchURL(responseProduct.getShopprodno()))
                    .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36")
                    .header("Host", "www.11st.co.kr")
                    .method(Connection.Method.GET)
                    .cookies(cookies)
                    .followRedirects(true)
                    .ignoreHttpErrors(true)
                    .followRedirects(true).execute();

            // Parsed as a body fragment, and the selectors below then run against its body
            // element.
            Element body = Jsoup.parseBodyFragment(response.body()).body();

            // Every option gets this same header text as its name. If several headers match,
            // text() joins them with spaces.
            String optionName = body.select("#buyList > li > div > div.accordion_head.dropdown_selected > a > em").text();
            Elements optionEls = body.select("#buyList > li > div > div.accordion_body.dropdown_list > ul > li");
            for(int i=0; i< optionEls.size(); i++)
            {
                Element optionEl = optionEls.get(i);

                ProductOptionDTO option = new ProductOptionDTO();
                option.setSKUSEQ(i+1);
                option.setSHOPPRODNO(responseProduct.getShopprodno());
                option.setSHOPPRODSKU(optionEl.attr("data-stckno"));
                option.setSHOPPRODSKU_NM(responseProduct.getGoods_nm());
                option.setPRODCD(responseProduct.getCompayny_goods_cd());
                // Option codes extend the seller code with the position, so the first option of
                // "ABC" is "ABC-1".
                option.setOPTPRODCD(responseProduct.getCompayny_goods_cd() + "-" + String.valueOf(i+1));
                option.setOPTPRODNM(optionName);
                option.setOPTSPECDES(optionEl.attr("data-dtloptnm"));
                // The same stock attribute fills safe stock, available stock and STATUS. A missing
                // or non-numeric value throws and nulls the whole list.
                option.setOPTSAFESTOCK(Integer.parseInt(optionEl.attr("data-stckqty")));
                option.setOPTVERTSTOCK(Integer.parseInt(optionEl.attr("data-stckqty")));
                // Stored as a difference from the product's sale price: an option at 12000 on a
                // product at 10000 gives 2000.
                option.setOPTADDAMT(Integer.parseInt(optionEl.attr("data-price")) - Integer.parseInt(responseProduct.getGoods_price()));
                option.setINSERTDT(responseProduct.getInsertdt());
                // The inserting user comes from the current session, not from the marketplace
                // data.
                option.setINSERTID(YDMASessonUtil.getUserInfo().getUserId());
                // "0" when stock is positive, "1" when it is zero or negative.
                option.setSTATUS(Integer.parseInt(optionEl.attr("data-stckqty")) > 0 ? "0" : "1");

                options.add(option);
            }

            return options;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            options = null;
        }

        return options;
    }

    /**
     * Folds the marketplace sale status code into an internal status of "0", "1" or "3". Codes not
     * listed give "".
     */
    private String getStatus(String saleStatusCd) {
        switch (saleStatusCd)
        {
            case "101":
            case "102":
            case "103":
            case "110":
            case "201":
            case "202":
            case "203":
            case "209":
                return "0";
            case "104":
                return "1";
            case "105":
            case "106":
            case "107":
            case "108":
            case "109":
            case "204":
            case "205":
            case "206":
            case "207":
            case "208":
                return "3";
            default:
                return "";
        }
    }

    /**
     * Maps the same sale status code to a send status of 8000, 4000, 3000 or 9000 as a string.
     * "103" shares status "0" with several codes in getStatus but gets 8000 here instead of 9000.
     * Unlisted codes fall through to "".
     */
    private String getSendStatus(String saleStatusCd) {
        switch (saleStatusCd)
        {
            case "103":
                return String.valueOf(8000);
            case "104":
                return String.valueOf(4000);
            case "105":
            case "106":
            case "107":
            case "108":
            case "109":
            case "204":
            case "205":
            case "206":
            case "207":
            case "208":
                return String.valueOf(3000);
            case "101":
            case "102":
            case "110":
            case "201":
            case "202":
            case "203":
            case "209":
                return String.valueOf(9000);
        }

        return "";
    }

    @Override
    public ResultProcessDTO addProcess2(ProductAddProcessDTO proDto, List<String> specificCodes, IProgressMonitor monitor,
            ShoppingmallDTO dto) throws Exception {
        return null;
    }
}
