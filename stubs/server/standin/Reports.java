// Stands in for the app's server (see StandInServer): the survey host (questionnaire from
// stubs/server-data/questionnaire/<number>.json, and its answers), the feedback report and the
// missing-remote-config report; answers and reports are kept in the log.
package server.standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.standin.StandInServer.fail;
import static server.standin.StandInServer.ok;

final class Reports {

    private final StandInServer server;
    /** questionnaire number -> answer sheets received (the parsed content JSON). */
    final Map<String, List<Map<String, Object>>> answers = new HashMap<>();

    Reports(StandInServer server) {
        this.server = server;
        server.register("/feedback/api/query_questionnaire/", this::questionnaire);
        server.register("/feedback/api/answer/", this::answer);
        server.register("/feedback/api/report/", this::feedback);
        server.register("/monitor/api/report_config_not_exists/", this::missingConfig);
    }

    private Map<String, Object> load(String number) throws Exception {
        if (!number.matches("\\d{1,12}")) {
            return null;
        }
        Path file = server.dataDir.resolve("questionnaire").resolve(number + ".json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return Json.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private Map<String, Object> questionnaire(Request r) throws Exception {
        Map<String, Object> sheet = load(r.param("questionnaire_number"));
        if (sheet == null) {
            return fail(300, "问卷不存在");
        }
        Map<String, Object> reply = ok();
        reply.put("title", sheet.get("title"));
        reply.put("question", sheet.get("question"));
        return reply;
    }

    /** content = {user_id, questionnaire_number, list[{question_id, question_content "A|B"}]} */
    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(Request r) throws Exception {
        Map<String, Object> content;
        try {
            content = Json.parseObject(r.param("content"));
        } catch (RuntimeException e) {
            return fail(207, "答卷格式错误");
        }
        String number = String.valueOf(content.get("questionnaire_number"));
        Map<String, Object> sheet = load(number);
        if (sheet == null) {
            return fail(300, "问卷不存在");
        }
        Map<String, String> given = new HashMap<>();
        Object list = content.get("list");
        if (list instanceof List) {
            for (Object item : (List<Object>) list) {
                Map<String, Object> detail = (Map<String, Object>) item;
                given.put(String.valueOf(detail.get("question_id")), String.valueOf(detail.get("question_content")));
            }
        }
        List<String> known = new ArrayList<>();
        for (Map<String, Object> question : (List<Map<String, Object>>) sheet.get("question")) {
            String id = String.valueOf(question.get("id"));
            known.add(id);
            String text = given.get(id);
            if (text == null || text.isEmpty()) {
                if (Long.valueOf(1).equals(question.get("required"))) {
                    return fail(207, "请回答第" + id + "题");
                }
                continue;
            }
            List<String> chosen = Arrays.asList(text.split("\\|"));
            if (!Long.valueOf(1).equals(question.get("multiple")) && chosen.size() > 1) {
                return fail(207, "第" + id + "题只能选一项");
            }
            if (!Long.valueOf(1).equals(question.get("include_other"))
                    && !((List<Object>) question.get("answer")).containsAll(chosen)) {
                return fail(207, "第" + id + "题的选项无效");
            }
        }
        for (String id : given.keySet()) {
            if (!known.contains(id)) {
                return fail(207, "第" + id + "题不存在");
            }
        }
        answers.computeIfAbsent(number, n -> new ArrayList<>()).add(content);
        server.log("questionnaire " + number + " answered by user " + content.get("user_id") + ": " + Json.write(content.get("list")));
        return ok();
    }

    private Map<String, Object> feedback(Request r) {
        if (r.param("report_text").isEmpty()) {
            return fail(206, "反馈内容为空");
        }
        server.log("feedback from " + r.param("app_id") + " " + r.param("app_version") + " device " + r.param("device_id")
                + " " + r.param("device_mode") + " " + r.param("sys_name") + " " + r.param("sys_platform") + " "
                + r.param("sys_version") + ", contact \"" + r.param("user_contact") + "\": " + r.param("report_text"));
        return ok();
    }

    private Map<String, Object> missingConfig(Request r) {
        server.log("remote config missing: " + r.param("remote_config_url") + " for " + r.param("package_name")
                + " channel " + r.param("channel_name") + " version " + r.param("version_code") + " (company "
                + r.param("company_name") + ", device " + r.param("device_id") + ")");
        return ok();
    }
}
