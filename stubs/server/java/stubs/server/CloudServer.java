// Stand-in for the account/device cloud server the app talks to (umeye_api, umeye_ws_api, api, cloud-shop pages):
// answers the app's JSON commands from accounts, sessions, devices, alarm events and codes it keeps in memory, on 127.0.0.1 only.
package stubs.server;

import app.client.core.DevItemFactory;

import com.Player.web.response.DevItemInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CloudServer {
    public static final String HOST = "127.0.0.1";
    /** The answer to a command this stand-in does not handle. */
    public static final int NOT_HANDLED = 501;
    private final Map<String, String> passwords = new HashMap<>();          // account -> password
    private final Map<String, String> sessions = new HashMap<>();           // session -> account
    private final Map<String, String> codes = new HashMap<>();              // account -> last code issued
    private final Map<String, List<DevItemInfo>> nodes = new HashMap<>();   // account -> device and channel nodes
    private final Map<String, JSONArray> notifies = new HashMap<>();        // dev_id -> alarm notify targets
    private final List<JSONObject> alarms = new ArrayList<>();              // alarm events of the devices
    private final Map<String, Integer> reported = new HashMap<>();          // umid -> state the device reported (1 online)
    private final Random random = new Random();
    private int nextNodeId = 1000;
    private int port;
    private NanoWSD http;

    public static void main(String[] args) throws Exception {
        new CloudServer().start(8888);
        System.out.println("cloud server stand-in on http://" + HOST + ":8888");
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        this.port = port;
        http = new NanoWSD(HOST, port) {
            @Override
            protected WebSocket openWebSocket(IHTTPSession session) {
                return new WebSocket(session) {
                    @Override
                    protected void onMessage(WebSocketFrame frame) {
                        try {
                            send(answer(frame.getTextPayload()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onOpen() {}

                    @Override
                    protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean remote) {}

                    @Override
                    protected void onPong(WebSocketFrame pong) {}

                    @Override
                    protected void onException(IOException e) {}
                };
            }

            @Override
            public Response serve(IHTTPSession session) {
                if (isWebsocketRequested(session) && !"/umeye_ws_api".equals(session.getUri())) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                }
                return super.serve(session);
            }

            @Override
            protected Response serveHttp(IHTTPSession session) {
                Response response = CloudServer.this.serveHttp(session);
                // no connection outlives its answer: one kept open when stop() runs would go on answering on this port
                response.closeConnection(true);
                return response;
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public void stop() {
        if (http != null) {
            http.stop();
        }
    }

    /** Keeps an alarm event as a device reports it (time "yyyy-MM-dd HH:mm:ss"); answers its alarm_id. */
    public synchronized String addAlarm(String devId, int event, String time) {
        String id = String.valueOf(nextNodeId++);
        alarms.add(new JSONObject().fluentPut("alarm_id", id).fluentPut("dev_id", devId).fluentPut("alarm_event", event).fluentPut("alarm_time", time));
        return id;
    }

    /** Keeps a device's state (1 online, 0 offline) as the device reports it; one that never reported is offline. */
    public synchronized void reportState(String umid, int state) {
        reported.put(umid, state);
    }

    /** The last verification code issued for an account (area code + phone, e-mail or user id), or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    private NanoHTTPD.Response serveHttp(NanoHTTPD.IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (session.getMethod() == NanoHTTPD.Method.POST && (uri.equals("/umeye_api") || uri.startsWith("/api"))) {
                byte[] data = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
                new DataInputStream(session.getInputStream()).readFully(data);
                String body = new String(data, StandardCharsets.UTF_8);
                String out = uri.equals("/umeye_api") || uri.equals("/api") ? answer(body) : dictionary(uri);
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", out);
            }
            if (session.getMethod() == NanoHTTPD.Method.GET && uri.startsWith("/shopping/")) {
                Map<String, String> parms = session.getParms();
                String text = uri.endsWith("order.html") ? "No orders."
                        : "Cloud storage for device " + escape(parms.get("uid")) + ", channel " + escape(parms.get("channel"))
                        + ": not purchased. Purchases are not available on this server.";
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8",
                        "<html><head><title>Cloud storage</title></head><body><p>" + text + "</p></body></html>");
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
    }

    /** Answers one request envelope {"h":{"i":command,"s":session},"b":{...}} with {"h":{...,"e":code},"b":{...}}. */
    public synchronized String answer(String text) {
        JSONObject request;
        try {
            request = JSON.parseObject(text);
        } catch (RuntimeException e) {
            request = null;
        }
        if (request == null || request.getJSONObject("h") == null) {
            return "{\"h\":{\"e\":400}}";
        }
        JSONObject h = request.getJSONObject("h");
        JSONObject b = request.get("b") instanceof JSONObject ? request.getJSONObject("b") : new JSONObject();
        int cmd = h.getIntValue("i");
        String account = sessions.get(h.getString("s"));
        JSONObject head = new JSONObject().fluentPut("i", cmd).fluentPut("v", h.get("v")).fluentPut("s", h.getString("s"));
        JSONObject out = new JSONObject().fluentPut("h", head).fluentPut("b", b);
        int e = 200;
        switch (cmd) {
            case 100: case 103: case 41001:
                out.put("b", new JSONObject().fluentPut("auth_ip", HOST).fluentPut("http_port", port).fluentPut("ust_ip", HOST)
                        .fluentPut("ust_port", port).fluentPut("open_ip", HOST).fluentPut("open_port", port)
                        .fluentPut("pay_ip", "http://" + HOST).fluentPut("pay_port", port).fluentPut("umh_ip", HOST).fluentPut("umh_port", port));
                break;
            case 201: {
                String id = text(b, "user_id");
                String password = password(b, "user_passwd");
                String code = text(b, "code");
                if (id.isEmpty() || password == null) {
                    e = 400;
                } else if (passwords.containsKey(id)) {
                    e = 409;
                } else if (!code.isEmpty() && !code.equals(codes.get(id))) {
                    e = 514;
                } else {
                    codes.remove(id);
                    passwords.put(id, password);
                }
                break;
            }
            case 202: {
                String id = text(b, "user_id");
                if (!passwords.containsKey(id)) {
                    e = 406;
                } else if (!passwords.get(id).equals(password(b, "user_passwd"))) {
                    e = 512;
                } else {
                    String session = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(session, id);
                    head.put("s", session);
                }
                break;
            }
            case 203:
                sessions.remove(h.getString("s"));
                break;
            case 210:
                e = changePassword(b, account);
                break;
            case 211:
                e = issueCode(text(b, "user_id"), 1);
                break;
            case 213:
                e = issueCode(text(b, "phone_areacode") + text(b, "phone_num"), b.getIntValue("type"));
                break;
            case 217:
                e = issueCode(text(b, "email"), b.getIntValue("type"));
                break;
            case 216:
                if (account == null) {
                    e = 405;
                } else {
                    passwords.remove(account);
                    nodes.remove(account);
                    codes.remove(account);
                    sessions.values().removeIf(account::equals);
                }
                break;
            case 231: case 232: case 233: case 234: case 238: case 2301:
                e = account == null ? 405 : devices(cmd, b, out, nodes.computeIfAbsent(account, k -> new ArrayList<>()));
                break;
            case 235: case 237: {
                JSONArray states = new JSONArray();
                for (Object dev : array(b.get("devs"))) {
                    states.add(new JSONObject().fluentPut("dev_id", dev).fluentPut("state", reported.getOrDefault(String.valueOf(dev), 0)));
                }
                out.put("b", new JSONObject().fluentPut("devs", states));
                break;
            }
            case 261: case 262: {
                if (account == null) {
                    e = 405;
                    break;
                }
                List<String> devs = new ArrayList<>();
                nodes.getOrDefault(account, new ArrayList<>()).forEach(d -> devs.add(d.dev_id));
                List<Object> ids = b.containsKey("alarm_ids") ? array(b.get("alarm_ids")) : b.containsKey("alarm_id") ? array(b.get("alarm_id")) : null;
                JSONArray found = new JSONArray();
                for (JSONObject alarm : alarms) {
                    if (devs.contains(alarm.getString("dev_id")) && (ids == null || ids.contains(alarm.getString("alarm_id")))) {
                        found.add(alarm);
                    }
                }
                if (cmd == 261) {
                    out.put("b", new JSONObject().fluentPut("alarms", found));
                } else if (found.isEmpty() && ids != null) {
                    e = 406;
                } else {
                    alarms.removeAll(found);
                }
                break;
            }
            case 271: {
                JSONArray devs = new JSONArray();
                for (Object dev : array(b.get("dev_id"))) {
                    devs.add(new JSONObject().fluentPut("notifies", notifies.getOrDefault(String.valueOf(dev), new JSONArray())));
                }
                out.put("b", new JSONObject().fluentPut("devs", devs));
                break;
            }
            case 272: {
                String target = text(b, "notify_param");
                for (Object dev : array(b.get("devs"))) {
                    JSONArray list = notifies.computeIfAbsent(String.valueOf(dev), k -> new JSONArray());
                    list.removeIf(n -> target.isEmpty() || target.equals(((JSONObject) n).getString("target")));
                    if (b.getIntValue("opcode") == 1) {
                        list.add(new JSONObject().fluentPut("type", b.getIntValue("notify_type")).fluentPut("target", target));
                    }
                }
                break;
            }
            case 20002:
                out.put("b", new JSONObject().fluentPut("file_list", new JSONArray()));
                break;
            default:
                e = NOT_HANDLED;
                break;
        }
        head.put("e", e);
        return out.toJSONString();
    }

    private int changePassword(JSONObject b, String account) {
        String password = password(b, "new_passwd");
        String code = text(b, "ver_code");
        String id = text(b, "user_id");
        if (password == null) {
            return 400;
        }
        if (!code.isEmpty()) {
            if (!passwords.containsKey(id)) {
                return 406;
            }
            if (!code.equals(codes.get(id))) {
                return 514;
            }
            codes.remove(id);
        } else {
            id = account;
            if (id == null) {
                return 405;
            }
            if (!passwords.get(id).equals(password(b, "old_passwd"))) {
                return 512;
            }
        }
        passwords.put(id, password);
        return 200;
    }

    private int issueCode(String account, int type) {
        if (type == 2 && passwords.containsKey(account)) {
            return 409;
        }
        if (type == 1 && !passwords.containsKey(account)) {
            return 406;
        }
        // The code is only kept in memory for lastCode to read; unlike a real verification
        // service, nothing is sent by text message or e-mail.
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
        return 200;
    }

    private int devices(int cmd, JSONObject b, JSONObject out, List<DevItemInfo> list) {
        String id = text(b, "node_id");
        DevItemInfo node = null;
        for (DevItemInfo d : list) {
            if (d.node_id.equals(id)) {
                node = d;
            }
        }
        if (cmd == 231) {
            String parent = text(b, "parent_node_id");
            List<DevItemInfo> shown = new ArrayList<>();
            for (DevItemInfo d : list) {
                if (parent.isEmpty() || parent.equals("0") || parent.equals(d.parent_node_id)) {
                    shown.add(d);
                }
            }
            out.put("b", new JSONObject().fluentPut("nodes", shown));
            return 200;
        }
        if (cmd == 232) {
            DevItemInfo dev = DevItemFactory.create(text(b, "node_name"), text(b, "parent_node_id").isEmpty() ? "0" : text(b, "parent_node_id"),
                    b.getIntValue("node_type"), b.getIntValue("conn_mode"), b.getIntValue("vendor_id"), String.valueOf(nextNodeId++),
                    b.getString("dev_umid"), b.getString("dev_addr"), b.getIntValue("dev_port"), b.getString("dev_user"), b.getString("dev_passwd"),
                    b.getIntValue("dev_ch_num"), b.getIntValue("dev_ch_no"), b.getIntValue("dev_stream_no"), b.getIntValue("dev_type"), null,
                    b.getString("custom_param"));
            dev.dev_id = dev.node_id;
            list.add(dev);
            JSONArray names = b.getJSONArray("sub_names");
            for (int i = 0; dev.node_type == 1 && i < dev.dev_ch_num; i++) {
                String name = names != null && i < names.size() && !text(names.getString(i)).isEmpty() ? names.getString(i) : dev.node_name + " " + (i + 1);
                list.add(channel(dev, name, i));
            }
            out.put("b", new JSONObject().fluentPut("node_id", dev.node_id));
            return 200;
        }
        if (cmd == 233) {
            List<Object> ids = b.containsKey("node_ids") ? array(b.get("node_ids")) : Collections.singletonList(id);
            return list.removeIf(d -> ids.contains(d.node_id) || ids.contains(d.parent_node_id)) ? 200 : 406;
        }
        if (node == null) {
            return 406;
        }
        if (cmd == 234) {
            for (DevItemInfo d : list) {
                if (d == node || id.equals(d.parent_node_id)) {
                    int channel = d == node ? b.getIntValue("dev_ch_no") : d.dev_ch_no;
                    if (d == node) {
                        d.node_name = text(b, "node_name");
                    } else if (b.getIntValue("update_channelname") == 1) {
                        d.node_name = text(b, "node_name") + " " + (d.dev_ch_no + 1);
                    }
                    d.vendor_id = b.getIntValue("vendor_id");
                    d.umid = b.getString("dev_umid");
                    d.ip = b.getString("dev_addr");
                    d.port = b.getIntValue("dev_port");
                    d.dev_user = b.getString("dev_user");
                    d.dev_passaword = b.getString("dev_passwd");
                    d.dev_stream_no = b.getIntValue("dev_stream_no");
                    d.custom_param = b.getString("custom_param");
                    d.conn_params = DevItemInfo.toConnectParams(d.vendor_id, d.umid, d.ip, d.port, d.dev_user, d.dev_passaword, channel, channel, d.dev_stream_no);
                }
            }
        } else if (cmd == 238) {
            final int count = b.getIntValue("dev_ch_num");
            list.removeIf(d -> id.equals(d.parent_node_id) && d.dev_ch_no >= count);
            for (int i = node.dev_ch_num; i < count; i++) {
                list.add(channel(node, node.node_name + " " + (i + 1), i));
            }
            node.dev_ch_num = count;
        } else {
            node.node_order = b.getIntValue("node_order");
        }
        return 200;
    }

    private DevItemInfo channel(DevItemInfo dev, String name, int channel) {
        DevItemInfo item = DevItemFactory.create(name, dev.node_id, 2, dev.conn_mode, dev.vendor_id, String.valueOf(nextNodeId++), dev.umid,
                dev.ip, dev.port, dev.dev_user, dev.dev_passaword, channel, channel, dev.dev_stream_no, 2, null, dev.custom_param);
        item.dev_id = item.node_id;
        return item;
    }

    /**
     * Cloud-storage calls posted to /api/<path>: {"code":...,"data":...}. There are no stored files: the URLs of the
     * files asked for are an empty list; any other call (a file's details) finds no file.
     */
    private static String dictionary(String uri) {
        return uri.endsWith("url") ? new JSONObject().fluentPut("code", 200).fluentPut("data", new JSONArray()).toJSONString()
                : new JSONObject().fluentPut("code", 404).fluentPut("data", new JSONObject()).toJSONString();
    }

    /** The password sent as RequestBuilder does: AES of "time\r\npassword" keyed by md5(custom_flag\r\nclient_type\r\nclient_id). */
    private static String password(JSONObject b, String field) {
        try {
            String key = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(
                    (b.getString("custom_flag") + "\r\n" + b.getIntValue("client_type") + "\r\n" + b.getString("client_id")).getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
            String plain = new String(cipher.doFinal(HexFormat.of().parseHex(text(b, field))), StandardCharsets.UTF_8);
            return plain.contains("\r\n") ? plain.substring(plain.indexOf("\r\n") + 2) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Object> array(Object value) {
        return value instanceof JSONArray ? (JSONArray) value : value == null ? new ArrayList<>() : Collections.singletonList(value);
    }

    private static String text(JSONObject b, String field) {
        return text(b.getString(field));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String escape(String value) {
        return text(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
