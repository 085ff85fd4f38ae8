package cn.net.welnotro.exams;

import cn.net.welnotro.AppTestBase;

import org.junit.Before;

/** Base of the exams tests: they are all of user 13800000001 (张工, enrolled in the classes), logged in. */
abstract class ExamsTestBase extends AppTestBase {

    @Before
    public void logIn() {
        login("13800000001", "123456");
    }
}
