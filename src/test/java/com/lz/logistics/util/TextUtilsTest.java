/*
 * Checks StringUtil's phone, emptiness and MD5 helpers. It also checks that JsonUtil and GsonUtil
 * turn unreadable or wrongly shaped replies into null instead of throwing, and that well-formed
 * order and result replies map onto the entity classes. Finally it checks that IdcardValidator
 * accepts an 18-character id only when region, birth date and check digit all hold. The shared
 * ORDERS token supplies the generic list type the reply parsers need.
 */
package com.lz.logistics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.entity.BoxesEntity;
import com.lz.logistics.entity.OrderInfoEntity;
import com.lz.logistics.entity.PlaceOrderRespEntity;
import com.lz.logistics.entity.ResultEntity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * StringUtil checks, the JSON wrappers on bad and good replies, and the id number check.
 */
public class TextUtilsTest {

    /**
     * The anonymous subclass keeps List<OrderInfoEntity> at run time, which a plain Class cannot
     * carry; the list parses below all reuse this one instance.
     */
    private static final TypeToken<List<OrderInfoEntity>> ORDERS = new TypeToken<List<OrderInfoEntity>>() {
    };

    @Test
    public void phoneNumbersAndEmptiness() {
        // Eleven digits starting with 1 pass; ten or twelve digits, a leading 2, a letter or null
        // each fail.
        assertTrue(StringUtil.isPhone("13800138000"));
        assertFalse(StringUtil.isPhone("1380013800"));
        assertFalse(StringUtil.isPhone("138001380001"));
        assertFalse(StringUtil.isPhone("23800138000"));
        assertFalse(StringUtil.isPhone("1380013800a"));
        assertFalse(StringUtil.isPhone(null));
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        assertTrue(StringUtil.isNullOrEmpty(null));
        assertFalse(StringUtil.isNullOrEmpty("a"));
    }

    @Test
    public void md5IsLowercaseHex() {
        // The standard MD5 digests of "" and "abc" pin the output as 32 lowercase hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.getMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.getMD5("abc"));
    }

    @Test
    public void badRepliesGiveNullInsteadOfThrowing() {
        // Every bad input goes through all three entry points: null, empty and blank text, cut-off
        // JSON and an HTML error page.
        for (String bad : new String[]{null, "", "   ", "garbage{", "{\"state\":", "<html>502</html>"}) {
            assertNull(bad, JsonUtil.fromJson(bad, ORDERS));
            assertNull(bad, JsonUtil.fromJson(bad, PlaceOrderRespEntity.class));
            assertNull(bad, GsonUtil.fromJson(bad, new TypeToken<ResultEntity>() {
            }));
        }
        // Wrong shape: an object where a list is expected and the other way round.
        assertNull(JsonUtil.fromJson("{\"state\":\"1\"}", ORDERS));
        assertNull(JsonUtil.fromJson("[{\"state\":\"1\"}]", PlaceOrderRespEntity.class));
        assertNull(GsonUtil.fromJson("[1,2]", new TypeToken<ResultEntity>() {
        }));
        // bookOrder is an object on OrderInfoEntity, so a plain string there is also a shape
        // mismatch.
        assertNull(JsonUtil.fromJson("{\"bookOrder\":\"x\"}", new TypeToken<OrderInfoEntity>() {
        }));
    }

    @Test
    public void goodRepliesParseAndRequestPartsSerialize() {
        String json = "[{\"id\":\"7\",\"type\":\"whole\",\"createTime\":1766102400000,"
                + "\"wholeOrder\":{\"startCity\":\"武汉\",\"orderNo\":\"W1\",\"createTime\":1766102400000},"
                + "\"bookOrder\":{\"status\":\"1\",\"orderTotalMoney\":500,\"orderItems\":[]}}]";
        List<OrderInfoEntity> orders = JsonUtil.fromJson(json, ORDERS);
        assertEquals(1, orders.size());
        OrderInfoEntity o = orders.get(0);
        // createTime on the entity is a long taken straight from the epoch milliseconds.
        assertEquals(1766102400000L, o.getCreateTime());
        assertEquals("武汉", o.getWholeOrder().get("startCity"));
        // wholeOrder is held as a loose map, so its number comes back as the Double
        // 1766102400000.0, not a long.
        assertEquals(1766102400000.0, (Double) o.getWholeOrder().get("createTime"), 0);
        assertEquals(500, o.getBookOrder().getOrderTotalMoney());
        // The client-side selection flag starts true although the reply does not carry it.
        assertTrue(o.isFlag());

        PlaceOrderRespEntity resp = JsonUtil.fromJson("{\"state\":\"1\",\"orderId\":\"42\"}",
                PlaceOrderRespEntity.class);
        assertEquals("42", resp.getOrderId());
        assertEquals("1", GsonUtil.fromJson("{\"state\":\"1\"}", new TypeToken<ResultEntity>() {
        }).getState());

        BoxesEntity box = new BoxesEntity();
        box.setId("3");
        box.setCount("2");
        // Only the two set fields appear, so unset fields are left out of the request JSON.
        assertEquals("[{\"id\":\"3\",\"count\":\"2\"}]", JsonUtil.toJson(Arrays.asList(box)));
    }

    @Test
    public void idNumbersNeedRegionBirthDateAndCheckDigit() {
        // A valid base case: the region code 110101 and the birth date 19900307, with a matching
        // last check digit.
        assertTrue(IdcardValidator.isValidate18Idcard("110101199003071233"));
        // Same number with another check digit.
        assertFalse(IdcardValidator.isValidate18Idcard("110101199003071234"));
        // 30 February and an unknown region, each with a matching check digit.
        assertFalse(IdcardValidator.isValidate18Idcard("110101199002301236"));
        assertFalse(IdcardValidator.isValidate18Idcard("990101199003071237"));
        // Seventeen characters fail on length, and null fails rather than throwing.
        assertFalse(IdcardValidator.isValidate18Idcard("11010119900307123"));
        assertFalse(IdcardValidator.isValidate18Idcard(null));
    }
}
