package action.core;

import org.openqa.selenium.By;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

/**
 * Example: opens the test page in HtmlUnit's WebDriver, chains a few actions and prints the
 * result that the page shows.
 */
public class ActionPerformerExample {

  public static void main(String[] args) throws Exception {
    HtmlUnitDriver driver = new HtmlUnitDriver(true);
    try {
      driver.get(ActionPerformerExample.class.getResource("/page.html").toString());
      new ActionPerformer(driver)
          .clearFieldAndEnterText("id=name", "Grace")
          .selectOption("id=color", "Green")
          .click("id=go");
      System.out.println(driver.findElement(By.id("result")).getText());
    } finally {
      driver.quit();
    }
  }

}
