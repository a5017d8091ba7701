/*
 * Sends POST requests with Spring's RestTemplate and retries failures a fixed number of times.
 * doPost sends a body converted with Gson, and doPostMultipart uploads a file plus string fields
 * as multipart form data. Both go through doWithRetry, which tracks the URLs in flight and makes
 * up to three attempts, pausing briefly after each failure. When all attempts fail it returns
 * null, so callers must handle null.
 */
package by.renvidex.coils.vapetools.cloud;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class RestServiceWIthRetries {

    /**
     * With 3 tries and 100 ms pauses, a call that always fails waits about 300 ms plus the request
     * times, since it also pauses after the last attempt.
     */
    private static final int TRIES = 3;
    private static final long SLEEP_MS = 100;

    /**
     * Shared across threads, hence the synchronized list; it allows duplicates, so two concurrent
     * calls to one URL each add and remove their own entry.
     */
    private static List<String> activeUrls = Collections.synchronizedList(new LinkedList<>());

    public static <T> T doPost(String url, Object request, Class<T> responseClass) {
        return doWithRetry(url, responseClass, () -> tryDoPost(url, request, responseClass));
    }

    public static <T> T doPostMultipart(String url, File file, Class<T> responseClass, Map<String, String> params) {
        return doWithRetry(url, responseClass, () -> tryDoPostFile(url, file, responseClass, params));
    }

    private static <T> T doWithRetry(String url, Class<T> responseClass, Callable<T> operator) {
        T result;
        // A URL already in flight is only logged; the request still goes ahead.
        if (activeUrls.contains(url)) {
            Log.d("debug", url + " is active");
        }
        activeUrls.add(url);
        for (int i = 0; i < TRIES; i++) {
            try {
                result = operator.call();
                activeUrls.remove(url);
                return result;
            } catch (Exception ex) {
                Log.e("!!!", "RestServiceWIthRetries: " + ex.getMessage() + " " + url + " " + i);
                sleep();

            }
        }
        activeUrls.remove(url);
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(SLEEP_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static <T> T tryDoPost(String url, Object request, Class<T> responseClass) {
        RestTemplate restTemplate = new RestTemplate();
        // Adds Gson so the request object and the response class can be converted as JSON.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        return restTemplate.postForObject(url, request, responseClass);
    }


    private static <T> T tryDoPostFile(String url, File file, Class<T> responseClass, Map<String, String> data) {
        MultiValueMap<String, Object> body
                = new LinkedMultiValueMap<>();
        // The file goes in the part named "file"; the extra params follow as plain string parts,
        // and a null map adds none.
        body.add("file", new FileSystemResource(file));
        if (data != null) {
            for (String name : data.keySet()) {
                body.add(name, data.get(name));
            }
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        HttpEntity<MultiValueMap<String, Object>> requestEntity
                = new HttpEntity<>(body, headers);

        RestTemplate restTemplate = new RestTemplate();
        FormHttpMessageConverter converter = new FormHttpMessageConverter();
        // UTF-8 for the text parts, so non-ASCII field values are encoded consistently.
        converter.setCharset(Charset.forName("UTF8"));
        restTemplate.getMessageConverters().add(converter);
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        ResponseEntity<T> response = restTemplate.postForEntity(url, requestEntity, responseClass);
        // Returns only the body; an error that RestTemplate raises as an exception is caught and
        // retried by doWithRetry.
        return response.getBody();
    }


}
