package com.brivitra.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.*;
import java.security.spec.*;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.util.StreamUtils;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the bank's (MYbank) open API at mybank.api.url: checks each request's signature with the
 * app's public key, answers the trade query (stub.mybank.data/trade/OutTradeNo.properties) and the
 * remittance result query (remit/MerchantId_TradeDate.json, base64 in ResultList), ResultStatus F for what
 * it does not hold or a bad signature; signs its answers with the bank's private key.
 */
public class BankOpenApi {
    private final HttpServer server;
    private final File data;
    private final PublicKey appKey;
    private final PrivateKey bankKey;
    public int requests;

    public static BankOpenApi start(Properties settings) throws Exception {
        return new BankOpenApi(settings);
    }

    private BankOpenApi(Properties settings) throws Exception {
        URL url = new URL(settings.getProperty("mybank.api.url"));
        data = new File(settings.getProperty("stub.mybank.data"));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        appKey = rsa.generatePublic(new X509EncodedKeySpec(key(settings, "stub.mybank.app.public.key")));
        bankKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(key(settings, "stub.mybank.bank.private.key")));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] key(Properties settings, String name) throws IOException {
        return Base64.getMimeDecoder().decode(Files.readAllBytes(new File(settings.getProperty(name)).toPath()));
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> in = new HashMap<>();
        String body;
        try {
            String request = StreamUtils.copyToString(exchange.getRequestBody(), UTF_8);
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(request))).getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                in.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(appKey);
            verifier.update(request.substring(request.indexOf("<request"), request.indexOf("</request>") + 10).getBytes(UTF_8));
            String function = in.get("Function");
            File trade = new File(data, "trade/" + in.get("OutTradeNo") + ".properties");
            File remit = new File(data, "remit/" + in.get("MerchantId") + "_" + in.get("TradeDate") + ".json");
            if (!verifier.verify(Base64.getMimeDecoder().decode(in.get("signature")))) {
                body = result("F", "bad signature");
            } else if (function.endsWith(".payQuery") && trade.exists()) {
                Properties fields = new Properties();
                try (InputStream file = new FileInputStream(trade)) {
                    fields.load(file);
                }
                body = result("S", "OK");
                for (String name : fields.stringPropertyNames()) {
                    body += element(name, fields.getProperty(name));
                }
            } else if (function.endsWith(".stmtPayResultQuery") && remit.exists()) {
                body = result("S", "OK") + element("ResultList", Base64.getEncoder().encodeToString(Files.readAllBytes(remit.toPath())));
            } else {
                body = result("F", "no record for " + function + " of " + in.get("MerchantId"));
            }
        } catch (Exception e) {
            body = result("F", e.toString());
        }
        String response = "<response id=\"response\"><head>" + element("Function", in.get("Function"))
                + element("ReqMsgId", in.get("ReqMsgId")) + "</head><body>" + body + "</body></response>";
        byte[] answer;
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(bankKey);
            signer.update(response.getBytes(UTF_8));
            answer = ("<document>" + response + element("signature", Base64.getEncoder().encodeToString(signer.sign())) + "</document>").getBytes(UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static String result(String status, String message) {
        return "<RespInfo>" + element("ResultStatus", status) + element("ResultCode", "S".equals(status) ? "0000" : "9999")
                + element("ResultMsg", message) + "</RespInfo>";
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
