package com.brivitra.sdkpay.mybank.client;

import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.request.RequestBody;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.MybankResponseWithLog;
import com.brivitra.sdkpay.mybank.response.ResponseBody;

import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.StreamUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The bank's open API over HTTP. A call POSTs one XML document, {@code <document><request id="request">
 * <head>…</head><body>…</body></request><signature>…</signature></document>}, the signature being the
 * base64 SHA256withRSA signature of the request element's text under the app's key; the answer has the
 * same form with {@code <response id="response">}, signed by the bank.
 */
public class DefaultMybankClient implements MybankClient {
    private final String url;
    private final String appId;
    private final String privateKey;
    private final String bankPublicKey;
    private final String charset;
    private final boolean verify;

    /** privateKey: the app's RSA key, PKCS#8; bankPublicKey: the bank's, X.509; both base64. */
    public DefaultMybankClient(String url, String appId, String privateKey, String bankPublicKey, String charset, boolean verify) {
        this.url = url;
        this.appId = appId;
        this.privateKey = privateKey;
        this.bankPublicKey = bankPublicKey;
        this.charset = charset;
        this.verify = verify;
    }

    @Override
    public MybankResponse execute(MybankRequest request) throws MybankApiException {
        return executeWithLog(request);
    }

    @Override
    public MybankResponseWithLog executeWithLog(MybankRequest request) throws MybankApiException {
        RequestBody body = request.getBody();
        try {
            StringBuilder xml = new StringBuilder("<request id=\"request\"><head>");
            element(xml, "Version", "1.0.0");
            element(xml, "Appid", appId);
            element(xml, "Function", body.function());
            element(xml, "ReqTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            element(xml, "ReqMsgId", UUID.randomUUID().toString().replace("-", ""));
            element(xml, "InputCharset", charset);
            element(xml, "SignType", "RSA");
            xml.append("</head><body>");
            for (Field field : fields(body.getClass())) {
                if (field.get(body) != null) {
                    element(xml, StringUtils.capitalize(field.getName()), field.get(body).toString());
                }
            }
            xml.append("</body></request>");
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode(privateKey))));
            signer.update(xml.toString().getBytes(charset));
            String requestLog = "<?xml version=\"1.0\" encoding=\"" + charset + "\"?><document>" + xml
                    + "<signature>" + Base64.getEncoder().encodeToString(signer.sign()) + "</signature></document>";

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/xml; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestLog.getBytes(charset));
            }
            if (connection.getResponseCode() != 200) {
                throw new MybankApiException("the bank answered HTTP " + connection.getResponseCode());
            }
            String responseLog = StreamUtils.copyToString(connection.getInputStream(), Charset.forName(charset));

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(responseLog))).getDocumentElement();
            Element response = (Element) document.getElementsByTagName("response").item(0);
            Node signature = document.getElementsByTagName("signature").item(0);
            if (response == null || signature == null) {
                throw new MybankApiException("not a signed answer: " + responseLog);
            }
            if (verify) {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(bankPublicKey))));
                verifier.update(responseLog.substring(responseLog.indexOf("<response"),
                        responseLog.indexOf("</response>") + "</response>".length()).getBytes(charset));
                if (!verifier.verify(decode(signature.getTextContent()))) {
                    throw new MybankApiException("the answer's signature does not match the bank's key");
                }
            }
            ResponseBody responseBody = body.responseClass().getDeclaredConstructor().newInstance();
            fill(responseBody, (Element) response.getElementsByTagName("body").item(0));
            if (!"S".equals(responseBody.getResultStatus())) {
                throw new MybankApiException("the bank answered " + responseBody.getResultStatus() + " "
                        + responseBody.getResultCode() + ": " + responseBody.getResultMsg());
            }
            return new MybankResponseWithLog(responseBody, requestLog, responseLog);
        } catch (MybankApiException e) {
            throw e;
        } catch (Exception e) {
            throw new MybankApiException(body.function() + " failed: " + e, e);
        }
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    private static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    /** The fields of a class, its superclasses' first. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = type == Object.class ? new ArrayList<>() : fields(type.getSuperclass());
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /** Each leaf element fills the field of its name (lower-case first); RespInfo's too. */
    private static void fill(ResponseBody target, Element element) throws IllegalAccessException {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getElementsByTagName("*").getLength() > 0) {
                fill(target, (Element) node);
            } else if (node instanceof Element) {
                for (Field field : fields(target.getClass())) {
                    if (field.getName().equals(StringUtils.uncapitalize(node.getNodeName()))) {
                        field.set(target, node.getTextContent());
                    }
                }
            }
        }
    }
}
