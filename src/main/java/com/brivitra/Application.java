package com.brivitra;

import com.brivitra.service.AliRiskGoService;
import com.brivitra.service.MybankBillDomainService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The start: loads the Spring context and runs the batch job that the arguments name, then closes
 * the context. Jobs: {@code syncBill [yyyyMMdd]}, {@code checkIngOrder [yyyyMMdd]},
 * {@code sendRiskMerchantNotifyEmail}. Every other service is a bean that callers take from the
 * same context.
 */
public class Application {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: syncBill [yyyyMMdd] | checkIngOrder [yyyyMMdd] | sendRiskMerchantNotifyEmail");
            System.exit(2);
        }
        Integer date = args.length > 1 ? Integer.valueOf(args[1]) : null;
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            switch (args[0]) {
                case "syncBill":
                    context.getBean(MybankBillDomainService.class).syncBill(date);
                    break;
                case "checkIngOrder":
                    context.getBean(MybankBillDomainService.class).checkIngOrder(date);
                    break;
                case "sendRiskMerchantNotifyEmail":
                    context.getBean(AliRiskGoService.class).sendRiskMerchantNotifyEmail();
                    break;
                default:
                    System.err.println("unknown job: " + args[0]);
                    System.exit(2);
            }
        }
    }
}
