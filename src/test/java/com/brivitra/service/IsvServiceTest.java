/*
 * Checks the four ISV services in one pattern: each gets providers 1 and 2 named after its table,
 * customer 7 is linked to 1 and then to 2, and one link, to 2, must remain. It also checks that
 * each createCustomerIsv rejects a null form, a missing customer id and a missing provider id with
 * IllegalArgumentException, in that order.
 */
package com.brivitra.service;

import static org.junit.Assert.*;

import com.brivitra.ContextTest;
import com.brivitra.dto.IsvDto;
import com.brivitra.form.*;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.LongConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.beans.factory.annotation.Autowired;

public class IsvServiceTest extends ContextTest {
    @Autowired AliAuthIsvService ali;
    @Autowired MybankIsvService mybank;
    @Autowired LbfIsvService lbf;
    @Autowired LkltogIsvService lkl;

    @Before
    public void setUp() {
        for (String t : new String[] {"ali_auth", "mybank", "lbf", "lkltog"}) {
            // The link table is cleared before the provider table; providers are named from the
            // prefix, such as mybank1 and mybank2.
            jdbc.update("DELETE FROM " + t + "_isv_ref");
            jdbc.update("DELETE FROM " + t + "_isv");
            jdbc.update("INSERT INTO " + t + "_isv (id, name) VALUES (1, ?), (2, ?)", t + 1, t + 2);
        }
    }

    // lists the providers, links customer 7 to provider 1, then to 2
    void upsert(String t, List<? extends IsvDto> list, LongConsumer set) {
        // The second entry is provider 2, so the list comes back in id order.
        assertEquals(t + 2, list.get(1).getName());
        set.accept(1);
        set.accept(2);
        // queryForObject throws on more than one row, so this shows the second call replaced the
        // first link instead of adding one.
        assertEquals(Long.valueOf(2), jdbc.queryForObject(
                "SELECT " + t + "_isv_id FROM " + t + "_isv_ref WHERE customer_id = 7", Long.class));
    }

    @Test
    public void aliAuth() {
        // AliAuthIsvService has no getCustomerIsv, so only the link row is checked here.
        upsert("ali_auth", ali.getAliAuthIsvList(), id -> {
            AliAuthIsvForm f = new AliAuthIsvForm();
            f.setCustomerId(7L);
            f.setAliAuthIsvId(id);
            ali.createCustomerIsv(f);
        });
    }

    @Test
    public void mybank() {
        upsert("mybank", mybank.getMybankIsvList(), id -> {
            MybankIsvForm f = new MybankIsvForm();
            f.setCustomerId(7L);
            f.setMybankIsvId(id);
            mybank.createCustomerIsv(f);
        });
        // The read joins the provider's name, mybank2 for provider 2.
        assertEquals("mybank2", mybank.getCustomerIsv(7L).getIsvName());
        assertEquals(Long.valueOf(2), mybank.getCustomerIsv(7L).getMybankIsvId());
    }

    @Test
    public void lbf() {
        upsert("lbf", lbf.getLbfIsvList(), id -> {
            LbfIsvForm f = new LbfIsvForm();
            f.setCustomerId(7L);
            f.setLbfIsvId(id);
            lbf.createCustomerIsv(f);
        });
        assertEquals("lbf2", lbf.getCustomerIsv(7L).getIsvName());
        assertEquals(Long.valueOf(2), lbf.getCustomerIsv(7L).getLbfIsvId());
    }

    @Test
    public void lkltog() {
        upsert("lkltog", lkl.getLklIsvList(), id -> {
            LkltogIsvForm f = new LkltogIsvForm();
            f.setCustomerId(7L);
            f.setLkltogIsvId(id);
            lkl.createCustomerIsv(f);
        });
        assertEquals("lkltog2", lkl.getCustomerIsv(7L).getIsvName());
        assertEquals(Long.valueOf(2), lkl.getCustomerIsv(7L).getLkltogIsvId());
    }

    static void fails(String message, ThrowingRunnable r) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, r).getMessage());
    }

    static <F> void missing(Consumer<F> create, F form, Runnable setCustomer) {
        // A null form fails first, before any field is looked at.
        fails("提交参数不能为空", () -> create.accept(null));
        // The empty form fails on the customer id; once that is set, the provider id is the next
        // check.
        fails("客户ID不能为空", () -> create.accept(form));
        setCustomer.run();
        fails("服务商ID不能为空", () -> create.accept(form));
    }

    @Test
    public void missingArguments() {
        AliAuthIsvForm a = new AliAuthIsvForm();
        MybankIsvForm m = new MybankIsvForm();
        LbfIsvForm b = new LbfIsvForm();
        LkltogIsvForm k = new LkltogIsvForm();
        // The checks share one form, so setCustomer changes what the third check sees.
        missing(ali::createCustomerIsv, a, () -> a.setCustomerId(7L));
        missing(mybank::createCustomerIsv, m, () -> m.setCustomerId(7L));
        missing(lbf::createCustomerIsv, b, () -> b.setCustomerId(7L));
        missing(lkl::createCustomerIsv, k, () -> k.setCustomerId(7L));
        // mybank's read refuses a null customer id with the customer-id message.
        fails("客户ID不能为空", () -> mybank.getCustomerIsv(null));
    }
}
