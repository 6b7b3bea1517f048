/*
 * Serves a JSON HTTP API on the loopback address: handle merges the URL query and the request body
 * into one parameter map, answer picks a reply by path, and Gson writes it back. Counters for one
 * user live in fields shared across requests, and the first request on a new date resets today's
 * answers and per-position ad views. A refused limit gives 403 with its message, and an unknown
 * path gives 404. Questions rotate in batches of up to three.
 */
package com.soltefen.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the app's server, which is not to be had: an HTTP server on this machine keeping one user's coins,
 * answers and ad views, with daily limits. Questions come from questions.txt beside it: "title|options|right option".
 */
public class Backend {
    public int versionCode = 2, updateStatus, answerLimit = 10, advertLimit = 3;
    private final List<String[]> questions = new ArrayList<>();
    private final Map<String, Integer> todayAds = new HashMap<>();
    private HttpServer server;
    private LocalDate today;
    private int balance, guessed, right, streak, todayAnswers, next;

    public Backend() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/backend/questions.txt"))) {
            questions.add(line.split("\\|"));
        }
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0], URLDecoder.decode(keyValue[1], UTF_8));
            }
        }
        int status = 200;
        Object result;
        try {
            result = answer(exchange.getRequestURI().getPath(), params);
        } catch (IllegalStateException refused) {
            status = 403;
            result = refused.getMessage();
        }
        byte[] body = new Gson().toJson(result).getBytes(UTF_8);
        exchange.sendResponseHeaders(result == null ? 404 : status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> params) {
        if (!LocalDate.now().equals(today)) {
            today = LocalDate.now();
            todayAnswers = 0;
            todayAds.clear();
        }
        String position = params.get("position");
        int views = todayAds.getOrDefault(position, 0);
        switch (path) {
            case "/app/version":
                return Map.of("versionCode", versionCode, "versionName", "1." + versionCode + ".0", "updateStatus", updateStatus,
                        "content", "修复已知问题，优化答题体验",
                        "downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/hztask-" + versionCode + ".apk");
            case "/task/statistics":
                return Map.of("balance", balance, "todayAnswerQty", todayAnswers, "answerQty", answerLimit,
                        "guessedQty", guessed, "guessRightQty", right, "guessAccuracy", guessed == 0 ? 0 : right * 100f / guessed,
                        "keepGuessRightQty", streak, "todayAdvertQty", todayAds.getOrDefault("home", 0), "advertQty", advertLimit);
            case "/task/questions":
                List<Map<String, Object>> batch = new ArrayList<>();
                for (int i = 0; i < 3 && todayAnswers < answerLimit; i++, next = (next + 1) % questions.size()) {
                    batch.add(Map.of("id", next, "title", questions.get(next)[0], "options", questions.get(next)[1].split(",")));
                }
                return batch;
            case "/task/answer":
                if (todayAnswers >= answerLimit) {
                    throw new IllegalStateException("今日答题次数已用完");
                }
                todayAnswers++;
                guessed++;
                if (!questions.get(Integer.parseInt(params.get("id")))[2].equals(params.get("answer"))) {
                    streak = 0;
                    return 0;
                }
                right++;
                streak++;
                balance += 10;
                return 10;
            case "/ad/request":
                return views < advertLimit;
            case "/ad/reward":
                if (views >= advertLimit) {
                    throw new IllegalStateException("今日观看次数已用完");
                }
                todayAds.put(position, views + 1);
                // A clicked ad doubles the reward.
                int coins = Math.round(Float.parseFloat(params.get("reward"))) * ("1".equals(params.get("click")) ? 2 : 1);
                balance += coins;
                return coins;
            default:
                return null;
        }
    }
}
