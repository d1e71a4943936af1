/*
 * Writes and reads payment and refund orders that come from an outside system keyed by its own
 * merchant id. Each write first maps form.getMchId() to the internal merchant row and fails with a
 * message exception when that id is absent or unknown. Payment writes touch two tables inside one
 * transaction: the order row and an extension row linked to it by order id. Refund writes touch
 * one table and run without a transaction. Reads count first, then fetch, and fill in a readable
 * status text for codes 0 to 3.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.MerchantLaCommonMapper;
import com.brivitra.dao.OrderLaCaraPayMapper;
import com.brivitra.dao.OrderPayCommonMapper;
import com.brivitra.dao.OrderPayMapper;
import com.brivitra.dao.OrderRefundCommonMappper;
import com.brivitra.dao.OrderRefundMapper;
import com.brivitra.dto.Order;
import com.brivitra.dto.OrderDto;
import com.brivitra.form.OrderLaCaraPayForeignForm;
import com.brivitra.form.OrderPayForeignForm;
import com.brivitra.form.OrderPayForm;
import com.brivitra.form.OrderRefundForeignForm;
import com.brivitra.model.MerchantLaCara;
import com.brivitra.model.OrderLaCaraPay;
import com.brivitra.model.OrderPay;
import com.brivitra.model.Page;
import com.brivitra.service.OrderService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderServiceImpl implements OrderService {
    
    @Autowired
    private OrderPayMapper orderPayMapper;
    @Autowired
    private OrderRefundMapper orderRefundMapper;
    /**
     * The common mappers hold the custom queries (lookup by merchant and order number, paging,
     * detail, extension row by order id), while the plain mappers only insert and update by
     * primary key.
     */
    @Autowired
    private OrderPayCommonMapper orderPayCommonMapper;
    @Autowired
    private MerchantLaCommonMapper merchantLaCommonMapper;
    @Autowired
    private OrderRefundCommonMappper orderRefundCommonMappper;
    @Autowired
    private OrderLaCaraPayMapper orderLaCaraPayMapper;
    
    /**
     * All six fields must be non-null, or "参数缺失" is thrown before any lookup. The external mchId
     * is replaced by the merchant's internal id. A new order always starts at status 0, which
     * search shows as "未支付". Any exception, checked ones included, rolls back both inserts.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createPay(OrderPayForeignForm form) throws Exception {
        if (
             form.getMchId() != null 
          && form.getOrderNumber() != null
          && form.getAmount() != null
          && form.getDiscount() != null
          && form.getRealPayAmount() != null
          && form.getPaidInAmount() != null 
        ) {
            MerchantLaCara merchant = merchantLaCommonMapper.selectByMerchantId(form.getMchId());
            if (merchant != null) {
                OrderPay order = new OrderPay();
                order.setMerchantId(merchant.getId());
                order.setOrderNumber(form.getOrderNumber());
                order.setStatus((byte)0);
                // new BigDecimal(String) keeps the exact decimal text, so "12.50" is stored as
                // 12.50; non-numeric text throws NumberFormatException, which also rolls back.
                order.setAmount(new BigDecimal(form.getAmount()));
                order.setPaidInAmount(new BigDecimal(form.getPaidInAmount()));
                order.setRealPayAmount(new BigDecimal(form.getRealPayAmount()));
                order.setDiscount(new BigDecimal(form.getDiscount()));
                order.setCreateTime(new Date());
                order.setUpdateTime(new Date());
                // The extension row is linked through order.getId(), so this relies on the insert
                // writing the generated key back into order.
                if (orderPayMapper.insertSelective(order) == 1) {
                    OrderLaCaraPay laCaraPay = new OrderLaCaraPay();
                    laCaraPay.setOrderId(order.getId());
                    // Throwing here also undoes the order insert above, because the transaction
                    // rolls back on any Exception.
                    if (orderLaCaraPayMapper.insertSelective(laCaraPay) != 1) {
                        throw new Exception("新增拉卡拉订单失败");
                    }
                } else {
                    throw new Exception("创建订单失败");
                }
	        } else {
	            throw new Exception("不存在该商户");
	        }
        } else {
            throw new Exception("参数缺失");
        }
    }
    
    /**
     * Only mchId is checked; every other field goes to the mapper as given. The caller's form is
     * changed in place, because its merchantId is replaced by the internal id and the form itself
     * is inserted. Failures are printed and rethrown unchanged, and success always returns 0, so
     * the value carries no row count.
     */
    @Override
    public int createRefund(OrderRefundForeignForm form) throws Exception {
        try {
            if (
                form.getMchId() != null
              ) {
                MerchantLaCara merchant = merchantLaCommonMapper.selectByMerchantId(form.getMchId());
                if (merchant != null) {
                    form.setMerchantId(merchant.getId());
    		        if (orderRefundMapper.insertSelective(form) != 1) {
    		            throw new Exception("创建订单失败");
    		        }
    	        } else {
    	            throw new Exception("不存在该商户");
    	        }
            } else {
                throw new Exception("参数缺失");
            }
        }catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return 0;
    }
    
    /**
     * Acts as an upsert keyed by merchant and order number. An existing order is updated, and its
     * extension row is updated or created. With no existing order, the order row and its extension
     * row are inserted. Any exception rolls back every write. discount, refundAmount and refundCount
     * are parsed without a null check, so they must be present as well.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void editPay(OrderLaCaraPayForeignForm form) throws Exception {
        if (
             form.getMchId() != null 
          && form.getOrderNumber() != null
          && form.getAmount() != null
          && form.getRealPayAmount() != null
          && form.getPaidInAmount() != null
          && form.getStatus() != null 
        ) {
            MerchantLaCara merchant = merchantLaCommonMapper.selectByMerchantId(form.getMchId());
            if (merchant == null) {
                throw new Exception("不存在该商户");
            }
            // A new SimpleDateFormat is made on each call, so no instance is shared between
            // threads. Pay and refund times must match this pattern, down to seconds; text that
            // does not fit throws ParseException and rolls back the sync.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            OrderPay orderPay = new OrderPay();
                orderPay.setUpdateTime(new Date());
                orderPay.setMerchantId(merchant.getId());
                orderPay.setOrderNumber(form.getOrderNumber());
                // Byte.parseByte accepts -128 to 127; status text "1" becomes 1, which search and
                // info label 支付成功.
                orderPay.setStatus(Byte.parseByte(form.getStatus()));
                orderPay.setAmount(new BigDecimal(form.getAmount()));
                orderPay.setDiscount(new BigDecimal(form.getDiscount()));
                orderPay.setRealPayAmount(new BigDecimal(form.getRealPayAmount()));
                orderPay.setPaidInAmount(new BigDecimal(form.getPaidInAmount()));
                // A null or empty payTime leaves payTime unset on the object instead of failing;
                // refundTime below follows the same rule.
                if (form.getPayTime() != null && !form.getPayTime().isEmpty()) {
                    orderPay.setPayTime(sf.parse(form.getPayTime()));
                }
                orderPay.setRefundAmount(new BigDecimal(form.getRefundAmount()));
                orderPay.setRefundCount(Integer.parseInt(form.getRefundCount()));
                if (form.getRefundTime() != null && !form.getRefundTime().isEmpty()) {
                    orderPay.setRefundTime(sf.parse(form.getRefundTime()));
                }
            OrderLaCaraPay laCaraPay = new OrderLaCaraPay();
                laCaraPay.setRefernumber(form.getRefernumber());
                laCaraPay.setAppid(form.getLakalaAppid());
                laCaraPay.setReason(form.getReason());
                laCaraPay.setMerid(form.getMerid());
                laCaraPay.setTermid(form.getTermid());
                laCaraPay.setBatchno(form.getBatchno());
                laCaraPay.setAuthcode(form.getAuthcode());
                laCaraPay.setPayTp(form.getPayTp());
                laCaraPay.setCardOrg(form.getCardOrg());
                laCaraPay.setBatchbillno(form.getBatchbillno());
                laCaraPay.setSystraceno(form.getSystraceno());
                laCaraPay.setOrderidScan(form.getOrderidScan());
                laCaraPay.setUpdateTime(new Date());
            // The lookup receives orderPay after merchantId and orderNumber are set, so those two
            // fields decide whether this becomes an update or an insert.
            OrderPay pay = orderPayCommonMapper.selectByMchId(orderPay);
            if ( pay != null) {
                // Copying the found id makes the primary-key update hit the existing row; exactly
                // one changed row is required.
                orderPay.setId(pay.getId());
                if (orderPayMapper.updateByPrimaryKeySelective(orderPay) != 1) {
                    throw new Exception("同步订单失败");
                }
                // If the existing order has no extension row yet, one is created and linked
                // instead of failing the sync.
                OrderLaCaraPay existingLaCaraPay = orderPayCommonMapper.selectByOrderId(pay.getId());
                if (existingLaCaraPay != null) {
                    laCaraPay.setId(existingLaCaraPay.getId());
                    if (orderLaCaraPayMapper.updateByPrimaryKeySelective(laCaraPay) != 1) {
                        throw new Exception("同步拉卡拉订单失败");
                    }
                } else {
                    laCaraPay.setOrderId(pay.getId());
                    if (orderLaCaraPayMapper.insertSelective(laCaraPay) != 1) {
                        throw new Exception("新增拉卡拉订单失败");
                    }
                }
            } else {
	            // As in createPay, the insert must fill orderPay's generated id before the
	            // extension row is linked to it.
	            if (orderPayMapper.insertSelective(orderPay) != 1) {
	                throw new Exception("创建订单失败");
	            }
	            laCaraPay.setOrderId(orderPay.getId());
	            if (orderLaCaraPayMapper.insertSelective(laCaraPay) != 1) {
	                throw new Exception("新增拉卡拉订单失败");
	            }
            }
        }else {
            throw new Exception("参数缺失");
        }
    }
    
    /**
     * Same flow as createRefund, but the form is updated by primary key, so it must carry the key
     * of an existing refund row. Zero or several changed rows throw 同步失败. The merchantId on the
     * form is overwritten with the internal id, errors are printed and rethrown, and success
     * returns 0.
     */
    @Override
    public int editRefund(OrderRefundForeignForm form) throws Exception {
        try {
            if (
                form.getMchId() != null
              ) {
                MerchantLaCara merchant = merchantLaCommonMapper.selectByMerchantId(form.getMchId());
                if (merchant != null) {
                    form.setMerchantId(merchant.getId());
    		        if (orderRefundMapper.updateByPrimaryKeySelective(form) != 1) {
    		            throw new Exception("同步失败");
    		        }
    	        } else {
    	            throw new Exception("不存在该商户");
    	        }
            } else {
                throw new Exception("参数缺失");
            }
        }catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return 0;
    }
    
    /**
     * A null form or page is replaced by a default, so a bare call lists the default first page.
     * When the count is 0, payList stays unset and only the page with total 0 is returned.
     */
    @Override
    public OrderDto search(OrderPayForm form) throws Exception {
        OrderDto dto = new OrderDto();
        try {
            //分页对象
            form = form == null ? new OrderPayForm() : form;
            Page page = form.getPage() == null ? new Page() : form.getPage();
            int count = orderPayCommonMapper.countOrderPay(form);
            page.setTotalCount(count);
            dto.setPage(page);
            if (count != 0) {
                List<Order> list = orderPayCommonMapper.search(form);
                if (list.size() != 0) {
                    // Codes map as 0 未支付, 1 支付成功, 2 已退款, 3 部分退款; any other code leaves statusText
                    // as the mapper returned it.
                    for ( int i = 0;i < list.size();i++) {
                        if (list.get(i).getStatus() == 0) {
                            list.get(i).setStatusText("未支付");
                        }else if (list.get(i).getStatus() == 1) {
                            list.get(i).setStatusText("支付成功");
                        }else if(list.get(i).getStatus() == 2) {
                            list.get(i).setStatusText("已退款");
                        }else if(list.get(i).getStatus() == 3) {
                            list.get(i).setStatusText("部分退款");
                        }
                    }
                }
                dto.setPayList(list);
            }
        }catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return dto;
    }
    
    /**
     * A null id is rejected before the query. When no row matches, the DTO comes back with
     * orderPay null rather than an exception, so callers must check it. The status text follows
     * the same mapping as search.
     */
    @Override
    public OrderDto info(Long id) throws Exception {
        OrderDto dto = new OrderDto();
        try {
            if ( id == null) {
                throw new Exception("参数缺失");
            }
            Order order = orderPayCommonMapper.info(id);
            if (order != null) {
                if (order.getStatus() == 0) {
                    order.setStatusText("未支付");
                }else if (order.getStatus() == 1) {
                    order.setStatusText("支付成功");
                }else if(order.getStatus() == 2) {
                    order.setStatusText("已退款");
                }else if(order.getStatus() == 3) {
                    order.setStatusText("部分退款");
                }
            }
            dto.setOrderPay(order);
        }catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
        return dto;
        
    }
}
