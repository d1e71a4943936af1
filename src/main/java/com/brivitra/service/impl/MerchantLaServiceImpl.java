/*
 * Service for merchant records: paged search, create, edit, detail lookup, terminal binding and
 * unbinding, plus an intake and audit flow. getLaCara finds the customer by appId, then inserts or
 * updates a merchant submission keyed by requestId and returns that requestId. auditId writes an
 * mchId and reloads the record. It then sends a success notice to the record's notifyUrl, using
 * the customer's appid and secret, and only then sets status 0. selectMerchantLaByID turns stored
 * semicolon-separated document keys into download URLs under ossDownloadUrl, through getUrl and
 * getDownloadURL.
 */
package com.brivitra.service.impl;

import com.brivitra.common.RandomUtil;
import com.brivitra.dao.CustomerCommonMapper;
import com.brivitra.dao.MerchantLaCaraMapper;
import com.brivitra.dao.MerchantLaCommonMapper;
import com.brivitra.dto.CustomerDto;
import com.brivitra.dto.MerchantLaDto;
import com.brivitra.form.MerchantLaForm;
import com.brivitra.model.Customer;
import com.brivitra.model.MerchantLaCara;
import com.brivitra.model.MerchantLaCaraCriteria;
import com.brivitra.model.Page;
import com.brivitra.polypay.GenerateResponse;
import com.brivitra.polypay.lakala.request.LakalaMerchantRequest;
import com.brivitra.polypay.poly.notify.Request.LakalaMerchantNotifyRequest;
import com.brivitra.polypay.xingye.PolyClient;
import com.brivitra.polypay.xingye.PolyModelClient;
import com.brivitra.service.MerchantLaService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantLaServiceImpl implements MerchantLaService {

    @Autowired
    private MerchantLaCaraMapper merchantLaCaraMapper;

    @Autowired
    private MerchantLaCommonMapper merchantLaCommonMapper;

    @Autowired
    private CustomerCommonMapper customerCommonMapper;

    /**
     * Base URL that getDownloadURL puts in front of every stored document key, read from the
     * configProperties entry named here.
     */
    @Value("#{configProperties['aliyun.oss.download.url']}")
    private String ossDownloadUrl;

    @Override
    public MerchantLaForm search(MerchantLaDto dto) throws Exception {

        MerchantLaForm merchantLaForm = new MerchantLaForm();
        // A null dto becomes an empty one, so the count and search run with no filters instead of
        // failing.
        dto = dto == null ? new MerchantLaDto() : dto;
        // When the dto has no page, a fresh Page is used only to carry the total back in the form.
        Page page = dto.getPage() == null? new Page():dto.getPage();
        int count= merchantLaCommonMapper.countMerchantLa(dto);
        page.setTotalCount(count);

        merchantLaForm.setPage(page);

        // The list query is skipped when nothing matches, so on a zero count the form's list stays
        // unset rather than empty.
        if(count != 0){
            List<MerchantLaDto> list = merchantLaCommonMapper.search(dto);
            merchantLaForm.setMerchantLaFormList(list);
        }

        return merchantLaForm;
    }

    @Override
    public int create(MerchantLaDto dto) throws Exception {

        int result = 0;

        try {
            if(null == dto){
                throw new Exception("参数缺失");
            }
            // The caller's mchId is always replaced by a 24-character value that getRandomString
            // has checked is not already in the database.
            dto.setMchId(getRandomString(24));
            result = merchantLaCommonMapper.create(dto);
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return result;
    }


    @Override
    public int edit(MerchantLaDto dto) throws Exception {

        int result = 0;
        // A null dto returns 0 without touching the database.
        if(dto!=null){
            result = merchantLaCommonMapper.edit(dto);
        }

        return result;
    }

    @Override
    public MerchantLaForm selectMerchantLaByID(Long id) throws Exception {

        MerchantLaForm form = new MerchantLaForm();

        try {
            // When info finds nothing, the form is returned holding a null dto instead of
            // throwing.
            MerchantLaDto dto = merchantLaCommonMapper.info(id);
            if(dto!=null){

                //营业执照
                if(dto.getBusinessLicense() != null && !"".equals(dto.getBusinessLicense())){
                    dto.setBusinessLicenseUrl(getUrl(dto.getBusinessLicense()));
                }
                //税务登记证
                if(dto.getTaxRegistration() != null && !"".equals(dto.getTaxRegistration())){
                    dto.setTaxRegistrationUrl(getUrl(dto.getTaxRegistration()));
                }
                //法人身份证照
                if(dto.getIdCard() != null && !"".equals(dto.getIdCard())){
                    dto.setIdCardUrl(getUrl(dto.getIdCard()));
                }
                //银行卡照
                if(dto.getBankCard() != null && !"".equals(dto.getBankCard())){
                    dto.setBankCardUrl(getUrl(dto.getBankCard()));
                }
                //门店照
                if(dto.getStoreFront() != null && !"".equals(dto.getStoreFront())){
                    dto.setStoreFrontUrl(getUrl(dto.getStoreFront()));
                }
                //收款台照片
                if(dto.getStoreCheckstand()!= null && !"".equals(dto.getStoreCheckstand())){
                    dto.setStoreCheckstandUrl(getUrl(dto.getStoreCheckstand()));
                }
                //门店信息
                if(dto.getStoreInfo() != null && !"".equals(dto.getStoreInfo())){
                    dto.setStoreInfoUrl(getUrl(dto.getStoreInfo()));
                }
                //商户签署协议单
                if(dto.getGreement() != null && !"".equals(dto.getGreement())){
                    dto.setGreementUrl(getUrl(dto.getGreement()));
                }
                //特殊情况说明文件
                if(dto.getSpecial()!= null && !"".equals(dto.getSpecial())){
                    dto.setSpecialUrl(getUrl(dto.getSpecial()));
                }

            }
            form.setMerchantLaDto(dto);
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }

        return form;
    }

    @Override
    public MerchantLaForm having(Long id) throws Exception {

        MerchantLaForm form = new MerchantLaForm();
        List<MerchantLaDto> list= merchantLaCommonMapper.having(id);
        // An empty result leaves merchantLaList unset.
        if(list.size() != 0){
            form.setMerchantLaList(list);
        }

        return form;
    }

    @Override
    public MerchantLaForm searchAll(Long id) throws Exception {

        MerchantLaForm form = new MerchantLaForm();
        // Every record is returned, whatever id is passed.
        form.setMerchantLaFormList(merchantLaCommonMapper.searchAll());

        return form;
    }

    @Override
    public int bindTerminal(Long id, String[] terIds) throws Exception {

        int result = 0;

        if(id !=null && terIds!=null){
            // One mapper call per terminal ID, and result keeps only the count from the last call.
            // With three IDs, the return value reflects the third alone. An empty array returns 0.
            for(int i=0;i<terIds.length;i++){
                MerchantLaDto form = new MerchantLaDto();
                form.setId(id);
                form.setTerId(terIds[i]);

                result  = merchantLaCommonMapper.bindTerminal(form);
            }
        } else {
            throw new Exception("参数缺失");
        }
        return result;
    }

    @Override
    public int unbindTerminal(Long id, String[] terIds) throws Exception {

        int result = 0;

        if(id !=null && terIds!=null){
            // Same loop as bindTerminal, but removes each pairing. The return value is the last
            // delete's count, or 0 for an empty array.
            for(int i=0;i<terIds.length;i++){
                MerchantLaDto form = new MerchantLaDto();
                form.setId(id);
                form.setTerId(terIds[i]);

                result  = merchantLaCommonMapper.delete(form);
            }
        } else {
            throw new Exception("参数缺失");
        }
        return result;
    }

    @Override
    @Transactional
    public String getLaCara(LakalaMerchantRequest lakalaMerchantRequest) throws Exception {

        // These four fields are required. requestId, notifyUrl and the document fields may be
        // null.
        if (lakalaMerchantRequest.getAppId() == null || lakalaMerchantRequest.getName() == null ||
            lakalaMerchantRequest.getPhoneNumber() == null || lakalaMerchantRequest.getContacts() == null){
            throw new Exception("参数缺失");
        }

        MerchantLaCara merchant;
        //根据请求的appId获取客户
        Customer customer = customerCommonMapper.selectByAppID(lakalaMerchantRequest.getAppId());
        if(customer == null){
            throw new Exception("不存在该客户");
        }

        //根据requestId查询数据库数据，是否有相同商户信息（只取该客户的商户，其他客户的requestId按不存在处理）
        String requestId = lakalaMerchantRequest.getRequestId();
        // An existing record is reused only if the first row with this requestId belongs to the
        // same customer. Otherwise a new 32-character requestId and a blank record are used, so
        // one customer can never overwrite another customer's submission.
        if (requestId != null){
            MerchantLaCaraCriteria merchantLaCaraCriteria = new MerchantLaCaraCriteria();
            merchantLaCaraCriteria.createCriteria().andRequestIdEqualTo(requestId);
            List<MerchantLaCara> merchantLaCaras = merchantLaCaraMapper.selectByExample(merchantLaCaraCriteria);
            if(merchantLaCaras.size() != 0 && customer.getId().equals(merchantLaCaras.get(0).getCustomerId())){
                merchant= merchantLaCaras.get(0);
            }else{
                requestId = RandomUtil.getRandomString(32);
                merchant = new MerchantLaCara();
            }
        }else{
            requestId = RandomUtil.getRandomString(32);
            merchant = new MerchantLaCara();
        }

        // Every field below is copied from the request on each call. On an update, null document
        // fields are passed through as nulls.
        merchant.setCustomerId(customer.getId());
        merchant.setName(lakalaMerchantRequest.getName());
        merchant.setContacts(lakalaMerchantRequest.getContacts());
        merchant.setPhoneNumber(lakalaMerchantRequest.getPhoneNumber());
        merchant.setCreateTime(new Date());
        merchant.setUpdateTime(new Date());
        //营业执照
        merchant.setBusinessLicense(lakalaMerchantRequest.getBusinessLicense());
        //税务登记证
        merchant.setTaxRegistration(lakalaMerchantRequest.getTaxRegistration());
        //法人身份证照
        merchant.setIdCard(lakalaMerchantRequest.getIdCard());
        //银行卡照
        merchant.setBankCard(lakalaMerchantRequest.getBankCard());
        //门店照
        merchant.setStoreFront(lakalaMerchantRequest.getStoreFront());
        //收款台照片
        merchant.setStoreCheckstand(lakalaMerchantRequest.getStoreCheckstand());
        //门店信息
        merchant.setStoreInfo(lakalaMerchantRequest.getStoreInfo());
        //商户签署协议单
        merchant.setGreement(lakalaMerchantRequest.getGreement());
        //特殊情况说明文件
        merchant.setSpecial(lakalaMerchantRequest.getSpecial());

        merchant.setRequestId(requestId);
        merchant.setNotifyUrl(lakalaMerchantRequest.getNotifyUrl());

        // A missing id means the record was newly built, so it is inserted. A reused record is
        // updated by primary key. Either write must affect exactly one row, or an exception is
        // thrown.
        if(merchant.getId() == null){
            if(merchantLaCaraMapper.insertSelective(merchant)!=1){
                throw new Exception("新增失败");
            }
        }else{
            if(merchantLaCaraMapper.updateByPrimaryKeySelective(merchant)!=1){
                throw new Exception("更新失败");
            }
        }


        // The requestId is returned so the caller can later match it against the notice that
        // auditId sends.
        return requestId;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public MerchantLaCara auditId(MerchantLaCara form) throws Exception {

        MerchantLaCara laCara = new MerchantLaCara();

        try {
            // Both the merchant record id and the mchId to assign are required; anything missing
            // ends in the parameter-missing exception.
            if(form != null && form.getMchId() !=null && form.getId()!=null){

                MerchantLaCara cara = new MerchantLaCara();
                cara.setId(form.getId());
                cara.setMchId(form.getMchId());

                // Only id and mchId are set on this object, so the selective update changes just
                // the mchId column.
                if(merchantLaCaraMapper.updateByPrimaryKeySelective(cara) != 1){
                    throw new Exception("审核失败");
                }

                // The full record is reloaded to get the customerId, notifyUrl and requestId that
                // the notification needs.
                laCara = merchantLaCaraMapper.selectByPrimaryKey(form.getId());
                CustomerDto customerDto = customerCommonMapper.selectByCustomerId(laCara.getCustomerId());

                LakalaMerchantNotifyRequest request = new LakalaMerchantNotifyRequest();
                // The client targets the merchant's own notifyUrl, built with the secret of the
                // customer who owns the record.
                PolyClient polyClient = new PolyModelClient(laCara.getNotifyUrl(),customerDto.getSecret());

                request.setIsSuccess("T");
                request.setAppid(customerDto.getAppid());
                request.setMchId(form.getMchId());
                request.setRequestId(laCara.getRequestId());

                GenerateResponse response = polyClient.execute(request);

                // A null response counts as an audit failure. Because rollbackFor covers
                // Exception, the mchId written above is rolled back.
                if(response==null){
                    throw new Exception("审核失败");
                }

                // A reply of "F" throws with the remote error message, which rolls back the mchId
                // assignment.
                if("F".equals(response.getIsSuccess())){
                    throw new Exception(response.getErrorMsg());
                }

                MerchantLaCara mer = new MerchantLaCara();
                mer.setId(laCara.getId());
                // Status 0 is written only after the customer's endpoint has accepted the notice.
                mer.setStatus((byte)0);
                if(merchantLaCaraMapper.updateByPrimaryKeySelective(mer) != 1){
                    throw new Exception("修改状态失败");
                }


            } else {
                throw new Exception("参数缺失");
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }

        // laCara was loaded before the status update, so its status field still holds the value
        // read at that point, not 0.
        return laCara;
    }


    /**
     * 生成数据库中尚未使用的随机商户号
     */
    public String getRandomString(int length){

        // Draws a random value of the given length and retries by recursion until the mapper finds
        // no merchant using it. There is no cap on attempts.
        String value = RandomUtil.getRandomString(length);
        MerchantLaCara existing = merchantLaCommonMapper.selectByMerchantId(value);
        if(existing != null){
            return getRandomString(length);
        }

        return value;
    }

    public String getDownloadURL(String key){
        // Null or empty keys yield an empty string instead of a bare base URL.
        if ((key == null) || (key.isEmpty())) {
            return "";
        }
        return this.ossDownloadUrl + "/" + key;
    }

    public String getUrl(String value){

        // Splits on ';', skips empty parts, and joins the resulting URLs with ';' without a
        // trailing separator. For example, "a;;b" becomes ossDownloadUrl/a;ossDownloadUrl/b, and
        // "" yields "".
        String[] strValue = value.split(";");
        String stringValue ="";
        for(String str: strValue){
            if(str != null  && !"".equals(str)){
                stringValue += getDownloadURL(str);
                stringValue += ";";
            }
        }
        if(!"".equals(stringValue)){
            stringValue = stringValue.substring(0,stringValue.length()-1);
        }
        return stringValue;
    }
}
