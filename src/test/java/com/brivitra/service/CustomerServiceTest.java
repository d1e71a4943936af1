/*
 * Runs CustomerService over a customer table emptied before each test: paging by a name fragment,
 * adding with generated credentials and an ISV link, reading and editing by id, and the messages
 * thrown for missing or unknown input.
 */
package com.brivitra.service;

import static org.junit.Assert.*;

import com.brivitra.ContextTest;
import com.brivitra.dto.CustomerDto;
import com.brivitra.form.CustomerForm;
import com.brivitra.model.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomerServiceTest extends ContextTest {
    @Autowired
    CustomerService service;

    @Before
    public void clear() {
        // Links are cleared with the customers, so the link read in addCustomer is the one that
        // test made.
        jdbc.update("DELETE FROM ali_auth_isv_ref");
        jdbc.update("DELETE FROM customer");
    }

    long add(String name) {
        // The id is read back by name, so names must differ within a test; appid and secret are
        // the name plus a and s.
        jdbc.update("INSERT INTO customer (name, appid, secret) VALUES (?, ?, ?)", name, name + "a", name + "s");
        return jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, name);
    }

    static String fail(ThrowingRunnable r) {
        // Gives the message of the exception the call must throw; if nothing is thrown the test
        // fails.
        return assertThrows(Exception.class, r).getMessage();
    }

    @Test
    public void search() throws Exception {
        add("alpha1");
        add("alpha2");
        add("beta");
        CustomerDto q = new CustomerDto();
        q.setName("alpha");
        q.setPage(new Page());
        // One per page: two customers match alpha, and one is returned.
        q.getPage().setEveryPageCount(1);
        CustomerForm f = service.search(q);
        assertEquals(2, f.getPage().getTotalCount());
        assertEquals(1, f.getCustomerList().size());
        assertTrue(f.getCustomerList().get(0).getName().startsWith("alpha"));
        // A null query lists all three.
        f = service.search(null);
        assertEquals(3, f.getPage().getTotalCount());
        assertEquals(3, f.getCustomerList().size());
        q.setName("none");
        // No match gives a null list rather than an empty one.
        assertNull(service.search(q).getCustomerList());
    }

    @Test
    public void addCustomer() throws Exception {
        CustomerDto c = new CustomerDto();
        c.setName("new");
        service.addCustomer(c);
        // The service writes a 24-character appid and a 64-character secret back into the passed
        // object, along with its new id.
        assertEquals(24, c.getAppid().length());
        assertEquals(64, c.getSecret().length());
        assertEquals(c.getAppid(), jdbc.queryForObject("SELECT appid FROM customer WHERE id = ?", String.class, c.getId()));
        // A new customer is linked to AliAuth ISV 1.
        assertEquals(Long.valueOf(1), jdbc.queryForObject(
                "SELECT ali_auth_isv_id FROM ali_auth_isv_ref WHERE customer_id = ?", Long.class, c.getId()));
        // A null customer is refused with the missing-parameter message.
        assertEquals("参数缺失", fail(() -> service.addCustomer(null)));
    }

    @Test
    public void selectByIdAndEdit() throws Exception {
        long id = add("old");
        assertEquals("old", service.selectById(id).getCustomerDto().getName());
        CustomerDto c = new CustomerDto();
        c.setId(id);
        c.setName("renamed");
        service.edit(c);
        assertEquals("renamed", service.selectById(id).getCustomerDto().getName());
        c.setId(id + 100);
        // Editing an id with no row throws rather than doing nothing.
        assertEquals("修改失败", fail(() -> service.edit(c)));
        assertEquals("参数缺失", fail(() -> service.edit(null)));
        // selectById refuses a null id with the same message.
        assertEquals("参数缺失", fail(() -> service.selectById(null)));
    }

    @Test
    public void getInfo() throws Exception {
        add("x");
        add("y");
        // getInfo returns both customers added here.
        assertEquals(2, service.getInfo().getCustomerList().size());
    }
}
